/*
 * Holds the game's screen-orientation settings in static fields that other SDK code reads: whether
 * the current game id is in an orientation white list, a unified orientation value, and a
 * per-business config array. applyOrientConfig takes a server config. When the config carries a
 * white list, it checks AppConfig.gameId against it and saves the list to a file, one id per line.
 * Otherwise it reads that file, or a bundled asset when no file exists yet, through isInWhiteList.
 * Only a game outside the white list takes unifiedLands and businessConfig from the config. All
 * three public methods are synchronized on the class.
 */
package cn.uc.gamesdk.core.control;

import cn.uc.gamesdk.lib.common.AppConfig;
import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.util.AssetSource;
import cn.uc.gamesdk.lib.util.IoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 横竖屏管理类
 *
 */
public class OrientCtrl {
	
	/**白名单文件存放名字**/
	private static final String WHITE_LIST_FILE_NAME = "oriWhiteList.ini";
	/**日志输出标识**/
	private static final String TAG = "OrientCtrl";
	/**白名单文件资源相对路径**/
	private static final String RELATIVE_WHITE_LIST_PATH = "ucgamesdk"+File.separator+"config"+File.separator+WHITE_LIST_FILE_NAME;
	/**白名单文件存放路径**/
	private static final String CONF_DIR = AppConfig.context.getFilesDir().getParent()+File.separator+"ucgamesdk"+File.separator+"conf";
	/**
	 * CONF_DIR and this path are resolved once, when the class loads, from the parent of the app's
	 * files directory, so AppConfig.context has to be set before that.
	 */
	private static final String WHITE_LIST_PATH = CONF_DIR+File.separator+WHITE_LIST_FILE_NAME;
	/**游戏是否在白名单中**/
	public static boolean inWhiteList = false;
	/**横竖屏统一配置**/
	public static int unifiedLands = -1;
	/**横竖屏分业务配置**/
	public static JSONArray businessConfig = new JSONArray();
	
	/**
	 * 存储自动横竖屏白名单列表文件
	 * @param whiteList
	 */
	public synchronized static void saveWhiteList(JSONArray whiteList) {
		// A null list leaves any previously saved file untouched.
		if(whiteList!=null) {
			File saveDir = new File(CONF_DIR);
			if(!saveDir.exists()) {
				saveDir.mkdirs();
			}
			File whiteListFile = new File(WHITE_LIST_PATH);
			
			// The old file is deleted and recreated, so the file holds only the new list.
			if(whiteListFile.exists()) {
				whiteListFile.delete();
			}
			FileWriter fileWriter = null;
			BufferedWriter bw = null;
			try {
				whiteListFile.createNewFile();
				fileWriter = new FileWriter(whiteListFile);
				bw = new BufferedWriter(fileWriter);
				for(int k=0;k<whiteList.length();k++) {
					// Each entry is written as text on its own line, which is the format
					// isInWhiteList parses; entries that are not integers are skipped there.
					bw.write(whiteList.optString(k)==null?"":whiteList.optString(k));
					bw.newLine();
				}
				// Write errors are printed and not rethrown, so the caller gets no signal about
				// whether the file was saved.
				bw.flush();
			} catch(FileNotFoundException e) {
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			}finally {
				IoUtils.closeQuietly(bw);
				IoUtils.closeQuietly(fileWriter);
			}
		}
	}
	
	/**
	 * 应用横竖屏配置
	 * @param orientCfg 游戏中横竖屏业务配置
	 */
	public synchronized static void applyOrientConfig(JSONObject orientCfg) {
		// The presence of the key decides the branch, not its content. An empty array clears
		// inWhiteList and rewrites the file empty, while a JSON null clears inWhiteList but leaves
		// the file as it was.
		if(orientCfg.has("orientWhiteList")) {
			JSONArray orientWhiteList = orientCfg.optJSONArray("orientWhiteList");
			inWhiteList = false;
			if (orientWhiteList!=null&&orientWhiteList.length() > 0) {
				for (int i = 0; i < orientWhiteList.length(); i++) {
					// optInt returns 0 for an entry that is not a number, so such entries match
					// only a gameId of 0.
					if (AppConfig.gameId == orientWhiteList.optInt(i)) {
						inWhiteList = true;
						break;
					}
				}
			}
			saveWhiteList(orientWhiteList);
		}else {
			Logger.debug(TAG, "orientWhiteList", "下发的横竖屏白名单数据为空");
			// Falls back to the last saved list, or to the bundled asset if none was saved.
			inWhiteList = isInWhiteList();
		}
		// A white-listed game keeps whatever unifiedLands and businessConfig were set before.
		if(!inWhiteList){
			JSONObject orientCfgTmp = orientCfg.optJSONObject("orientConfig");
			if (orientCfgTmp != null) {
				if (orientCfgTmp.has("unifiedLands")) {
					try {
						// If the value is not an int, the exception is swallowed and unifiedLands
						// keeps its previous value.
						unifiedLands = orientCfgTmp.getInt("unifiedLands");
					} catch (JSONException e) {
					}
					// -1 means there is no unified setting, so the per-business array applies. For
					// example, unifiedLands 1 leaves businessConfig as it was.
					if (-1 == unifiedLands) {
						businessConfig = orientCfgTmp
								.optJSONArray("businessConfig");
					}
				} else {
					// optJSONArray returns null when the key is missing, so businessConfig can
					// become null here.
					businessConfig = orientCfgTmp
							.optJSONArray("businessConfig");
				}
			}
		}
		
	}
	
	/**
	 * 游戏是否在横竖屏白名单之内
	 * @return 是否在白名单中
	 */
	public synchronized static boolean isInWhiteList() {
		// This local hides the static field; only applyOrientConfig stores the result into
		// inWhiteList.
		boolean inWhiteList = false;
		BufferedReader reader = null;
		String gameIdStr;
		try {
			reader = openWhiteListReader();
			gameIdStr = reader.readLine();
			while(gameIdStr!=null) {
				try {
					// Lines that do not parse as integers, including blank ones, are skipped
					// rather than ending the scan.
					int gameId = Integer.valueOf(gameIdStr);
					if(gameId==AppConfig.gameId) {
						inWhiteList = true;
						break;
					}
				}catch(NumberFormatException e) {
					e.printStackTrace();
				}
				gameIdStr = reader.readLine();
			}
			
		}catch (IOException e) {
			e.printStackTrace();
		}finally {
			if(reader!=null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return inWhiteList;
	}
	
	/**
	 * 读取横竖屏白名单文件
	 * @return 白名单文件读取器，失败时为null
	 */
	private static BufferedReader openWhiteListReader() {
		// The saved file takes precedence over the bundled asset. On an I/O error the failure is
		// reported and null is returned. The caller owns the reader and must close it.
		BufferedReader bf = null;
		InputStream is = null;
		try {
			File whiteListFile = new File(WHITE_LIST_PATH);
			if(!whiteListFile.exists()) {
				is = AssetSource.openAsset(RELATIVE_WHITE_LIST_PATH);
				bf = new BufferedReader(new InputStreamReader(is));
			}else {
				bf = new BufferedReader(new InputStreamReader(new FileInputStream(new File(WHITE_LIST_PATH))));
			}
		} catch (FileNotFoundException e) {
			Logger.reportError(TAG, "readLocalFile", "io", WHITE_LIST_FILE_NAME+"文件不存在", e, 2, "core_4.1.8.3");
		} catch (IOException e) {
			Logger.reportError(TAG, "readLocalFile", "io", WHITE_LIST_FILE_NAME+"文件不存在", e, 2, "core_4.1.8.3");
		}
		return bf;
	}
}
