/*
 * Uploads finished log files of each enabled type from internal storage and the SD card, then
 * deletes what was sent. startUpload checks the enabled bit mask and the uploading flag, then
 * starts a background thread that calls uploadLogs for each enabled type. uploadLogs lists the
 * type's directory and picks files through selectLogFiles. It joins their lines in
 * genUploadContent, encodes them with StringCodec and submits them through Logger.submitLog. Files
 * over 500 KB are not uploaded: selectLogFiles reports only their size and line count through
 * handleOversizedFile. The static fields maxUploadKb, enabledFlags and uploading are shared by
 * every caller.
 */
package cn.uc.gamesdk.lib.log;

import cn.uc.gamesdk.lib.common.AppConfig;
import cn.uc.gamesdk.lib.util.IoUtils;
import cn.uc.gamesdk.lib.util.StringCodec;
import cn.uc.gamesdk.lib.util.app.AppInfo;
import cn.uc.gamesdk.lib.util.app.AppInfoProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class UploadLogCtrl {

	private static final String LOG_TAG = "UploadLogCtrl";

	/**
	 * Per-type upload budget in KB; selectLogFiles multiplies it by 1024, so the default 10 allows
	 * about 10240 bytes per pass.
	 */
	private static int maxUploadKb = 10;

	/**
	 * 启用标志
	 */
	private static int enabledFlags = 0;

	/**
	 * 上传线程
	 */
	private static Thread uploadThread = null;

	/**
	 * 是否正在上传日志
	 */
	private static volatile boolean uploading = false;

	public static int getMaxUploadKb() {
		return maxUploadKb;
	}

	/**
	 * 计算log文件行数（出错时返回已计数的值）
	 * 
	 * @param f
	 * @return
	 */
	private static long countLines(File f) {
		BufferedReader br = null;
		// An empty file gives 0; on a read error the lines counted so far are returned.
		long count = 0;
		try {
			// The line count is used only in the oversize report, so a partial count after a read
			// error still gives that report a number.
			InputStream is = new FileInputStream(f);
			br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			line = br.readLine();
			while (line != null) {
				++count;
				line = br.readLine();
			}
			return count;
		} catch (Exception e) {
			return count;
		} finally {
			IoUtils.closeQuietly(br);
		}
	}

	/**
	 * Gives the display name used in the oversize report; types without a case here, such as
	 * DOWNLOAD_MODULE_STAT and NEW_STAT, get the default name.
	 */
	private static String logTypeName(LogType lt) {
		switch (lt) {
		case DEBUG:
			return "调试日志";
		case WARN:
			return "警告日志";
		case STAT:
			return "统计日志";
		case ERROR:
			return "错误日志";
		default:
			return "未知日志";
		}
	}

	/**
	 * 构造上传内容过长错误内容
	 * 
	 * @param fullLogNameExplain
	 * @return
	 */
	private static String buildTooLargeReport(String fullLogNameExplain) {
		// With no app info the report carries "unknown" and version code 0; a null version name
		// becomes empty so the text never contains "null".
		String appVerName = null;
		int appVerCode = 0;
		AppInfo androidAppInfo = AppInfoProvider.getAppInfo(AppConfig.context);
		if (androidAppInfo != null) {
			appVerName = androidAppInfo.getVersionName();
			if (appVerName == null) {
				appVerName = "";
			}
			appVerCode = androidAppInfo.getVersionCode();
		} else {
			appVerName = "unknown";
		}
		// The report is backtick-separated: tag, event name, game id, the fixed value 2, "large
		// log", version name, version code and the size explanation, encoded as a whole.
		return StringCodec.encode(String.format("%s`%s`%d`%d`%s`%s`%d`%s", LOG_TAG, "submitFileTooLargeErr",
				AppConfig.gameId, 2, "large log", appVerName, appVerCode, fullLogNameExplain));
	}

	/**
	 * 处理全部log文件
	 * 
	 * @param logs
	 * @return
	 */
	private static String readAllLogs(ArrayList<File> logs) {
		// An empty result makes uploadLogs skip submitting and just delete the (empty) selection.
		if (logs == null || logs.size() == 0) {
			return "";
		} else {
			// Every line ends with CRLF; a file that fails mid-read is logged and skipped, but
			// lines already appended from it stay in the output.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < logs.size(); ++i) {
				File f = logs.get(i);
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new FileReader(f), 1024);
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\r\n");
					}
					if (reader != null) {
						reader.close();
					}
				} catch (Exception e) {
					Logger.error(LOG_TAG, "genKVContent", "io", "读取日志文件内容出错", e, 3, "lib_4.1.8.3");
				}
			}
			return StringCodec.encode(sb.toString());
		}
	}

	/**
	 * 生成上传内容
	 * 
	 * @param files
	 * @return
	 */
	private static String genUploadContent(ArrayList<File> files, LogType logType) {
		// Download-module and new-format stat lines are copied unchanged; other types go through
		// the STAT filter and the "cost-" removal below. files comes from selectLogFiles, which
		// never returns null.
		if (logType == LogType.DOWNLOAD_MODULE_STAT || logType == LogType.NEW_STAT) {
			return readAllLogs(files);
		} else {
			if (files.size() == 0) {
				return "";
			}
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < files.size(); ++i) {
				File f = files.get(i);
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new FileReader(f), 1024);
					String line = null;
					while ((line = reader.readLine()) != null) {
						// Ignored commands are dropped only for STAT; every kept line loses each
						// "cost-" occurrence, so "a`cost-load`3" becomes "a`load`3".
						if (!(logType == LogType.STAT && isIgnoredStat(line))) {
							sb.append(line.replace("cost-", "") + "\r\n");
						}
					}
					if (reader != null) {
						reader.close();
					}
				} catch (Exception e) {
					Logger.error(LOG_TAG, "genUploadingContent", "io", "读取日志文件内容出错", e, 3, "lib_4.1.8.3");
				}
			}
			return StringCodec.encode(sb.toString());
		}
	}

	/**
	 * 读取日志目录并过滤文件
	 * 
	 * @param files
	 * @param logType
	 * @return
	 */
	private static ArrayList<File> selectLogFiles(File[] files, LogType logType) {
		long totalSize = 0;
		long maxBytes = maxUploadKb * 1024;
		ArrayList<File> acceptFiles = new ArrayList<File>();
		if (files == null || files.length == 0) {
			return acceptFiles;
		}
		// The file currently being written is excluded, so it is neither uploaded nor deleted
		// while still open.
		String currentLogName = LogPaths.currentLogFileName(logType);
		for (int i = 0; i < files.length; ++i) {
			File f = files[i];
			if (f.isFile() && !currentLogName.equals(f.getName())) {
				final int LOG_SIZE_500KB = 500 * 1024;
				// A file over 512000 bytes is never uploaded and does not count toward the budget;
				// it is deleted whenever handleOversizedFile returns true.
				if (f.length() > LOG_SIZE_500KB) {
					long lineCount = countLines(f);
					boolean isSucc = handleOversizedFile(logType, f.length(), lineCount);
					if (isSucc) {
						f.delete();
					}
					continue;
				}
				acceptFiles.add(f);
				totalSize += f.length();
			}
			// The budget is checked after adding, so the last file may exceed it: with 10240 bytes
			// allowed, files of 8000 and 6000 bytes are both taken (14000) and the loop then
			// stops. Order follows listFiles.
			if (totalSize >= maxBytes) {
				break;
			}
		}
		return acceptFiles;
	}

	/**
	 * 设置最大上传大小
	 * 
	 * @param maxKb
	 */
	public static void setMaxUploadKb(int maxKb) {
		// No range check: with 0, maxBytes is 0, so the check after the first listed entry already
		// holds and at most that one entry is examined.
		maxUploadKb = maxKb;
	}

	/**
	 * 处理超长日志，返回true时调用方删除该文件
	 * 
	 * @param logType
	 * @param fileLength 文件字节长度
	 * @param lineNum
	 */
	private static boolean handleOversizedFile(LogType logType, long fileLength, long lineNum) {
		// Returns true whether or not the report was submitted, so the file is deleted either way;
		// only an exception returns false and keeps it for the next pass.
		try {
			String fileLenExplain = buildOversizeMessage(logType, fileLength, lineNum);
			String strContent = buildTooLargeReport(fileLenExplain);
			if (strContent != null && strContent.length() > 0) {
				Logger.debug(LOG_TAG, "genLogTooLargeErrContent", "upload log " + logType.ordinal() + " content:" + strContent);
				// Level 1 is the same level uploadLogs uses for ERROR uploads.
				int uploadLogLevel = 1;
				if (Logger.submitLog(strContent, uploadLogLevel).isSuccess()) {
					return true;
				}
			}
			Logger.debug(LOG_TAG, "submitFileTooLargeErr", fileLenExplain);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Example: STAT, 600000 bytes, 1200 lines gives "统计日志内容过长，文件长度为：600000,共涉及错误及崩溃总数 : 1200 ".
	 */
	private static String buildOversizeMessage(LogType logType, long fileLength, long lineNum) {
		String logTypeName = logTypeName(logType);
		return String.format("%s内容过长，文件长度为：%d,共涉及错误及崩溃总数 : %d ", logTypeName, fileLength, lineNum);
	}

	/**
	 * 设置需要启用的标志位，参考{@link LogType}
	 * 
	 * @param enabledFlags
	 */
	public static void setEnabledFlags(int enabledFlags) {
		// Bits are 1 ERROR, 2 STAT, 4 DOWNLOAD_MODULE_STAT and 8 NEW_STAT; 3 enables error and
		// stat, and zero or a negative value makes startUpload return at once.
		UploadLogCtrl.enabledFlags = enabledFlags;
	}

	/**
	 * 上传指定存储位置中指定类型的日志，<br/>
	 * 上传成功或没有可上传的内容时删除已选取的日志文件。
	 * 
	 * @param storLocation[in]
	 *            日志所在的存储位置：内存或者存储卡
	 * @param uploadLogType[in]
	 *            需要上传的日志类型
	 */
	private static void uploadLogs(StorageLocation storLocation, LogType uploadLogType) {
		// The request level equals the type's enable bit; any other type is sent with level 0.
		int requestLevel = 0;
		switch (uploadLogType) {
		case ERROR:
			requestLevel = 1;
			break;
		case STAT:
			requestLevel = 2;
			break;
		case DOWNLOAD_MODULE_STAT:
			requestLevel = 4;
			break;
		case NEW_STAT:
			requestLevel = 8;
			break;
		default:
			break;
		}
		String dir = LogPaths.getLogDir(uploadLogType, storLocation);
		if (dir != null) {
			File logdir = new File(dir);
			if (logdir != null && logdir.canWrite()) {
				if (!logdir.exists()) {
					logdir.mkdirs();
				}
				File[] files = logdir.listFiles();
				ArrayList<File> acceptFiles = selectLogFiles(files, uploadLogType);
				// Files are deleted after a successful submit or when the content is empty, for
				// example when every STAT line was ignored. A failed submit keeps them for the
				// next call.
				String content = genUploadContent(acceptFiles, uploadLogType);
				if (content != null && content.length() > 0) {
					if (Logger.submitLog(content, requestLevel).isSuccess()) {
						deleteFiles(acceptFiles);
					}
				} else {
					deleteFiles(acceptFiles);
				}
			}
		}
	}

	private static void deleteFiles(ArrayList<File> files) {
		if (files.size() == 0) {
			return;
		}
		for (int i = 0; i < files.size(); ++i) {
			File f = files.get(i);
			Logger.debug(LOG_TAG, "deleteUploadedLogFile", "delete log file:" + f.getName());
			f.delete();
		}
	}

	/**
	 * 错误日志是否启用
	 * 
	 * @return
	 */
	public static boolean isErrorEnabled() {
		return (enabledFlags & 1) != 0;
	}

	/**
	 * 判断是否过滤统计记录
	 * 
	 * @param line
	 * @return true 表示需要忽略 false 表示不需要忽略
	 */
	private static boolean isIgnoredStat(String line) {
		// Needs at least three backtick fields and drops the first 5 characters of the second: in
		// "x`stat.login`y", cmd is "login" and is tested as a prefix against
		// AppConfig.ignoredStatCommands. A 5-character tag leaves an empty cmd, which is never
		// ignored.
		String[] items = line.split("`");
		if (items.length > 2) {
			String tag = items[1];
			if (tag.length() >= 5) {
				String cmd = tag.substring(5, tag.length());
				for (String ignoreCmd : AppConfig.ignoredStatCommands) {
					if (cmd.length() > 0 && cmd.startsWith(ignoreCmd)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 统计日志是否启用
	 * 
	 * @return
	 */
	public static boolean isStatEnabled() {
		return (enabledFlags & 2) != 0;
	}

	/**
	 * 下载模块统计日志是否启用
	 * 
	 * @return
	 */
	public static boolean isDownloadStatEnabled() {
		return (enabledFlags & 4) != 0;
	}

	/**
	 * 新版统计日志是否启用
	 * 
	 * @return
	 */
	public static boolean isNewStatEnabled() {
		return (enabledFlags & 8) != 0;
	}

	/**
	 * 开始上传日志，如果上传正在进行中，则不进行任何操作。<br/>
	 * 上传完毕自动结束。
	 */
	public static synchronized void startUpload() {
		// The uploading flag is checked and set under the class lock, so two threads calling at the
		// same moment start one upload.
		if (uploading || enabledFlags <= 0) {
			return;
		} else {
			uploading = true;
		}
		// Types run in the fixed order ERROR, STAT, DOWNLOAD_MODULE_STAT, NEW_STAT, each from
		// internal storage before the SD card.
		uploadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					if (isErrorEnabled()) {
						uploadLogs(StorageLocation.INTERNAL, LogType.ERROR); // 先导出内存的错误日志
						uploadLogs(StorageLocation.SDCARD, LogType.ERROR);
					}
					if (isStatEnabled()) {
						uploadLogs(StorageLocation.INTERNAL, LogType.STAT); // 先导出内存的统计日志
						uploadLogs(StorageLocation.SDCARD, LogType.STAT);
					}
					if (isDownloadStatEnabled()) {
						uploadLogs(StorageLocation.INTERNAL, LogType.DOWNLOAD_MODULE_STAT); // 先导出内存的下载模块统计日志
						uploadLogs(StorageLocation.SDCARD, LogType.DOWNLOAD_MODULE_STAT);
					}
					if (isNewStatEnabled()) {
						uploadLogs(StorageLocation.INTERNAL, LogType.NEW_STAT); // 先导出内存的新版统计日志
						uploadLogs(StorageLocation.SDCARD, LogType.NEW_STAT);
					}
					// Clearing the flag only after every pass lets the next startUpload call begin
					// a new round; the field is volatile, so that call sees the change.
					uploading = false;
				}
			}
		});
		uploadThread.start();
	}
}
