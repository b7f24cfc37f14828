/*
 * Copies native libraries packaged in assets under ucgamesdk/so/32 or ucgamesdk/so/64 into a
 * private "ucgamesdk/so" directory beside the app's files directory, and reports their local
 * paths. releaseSo picks the subfolder from the CPU ABI through getCpuBits and parseBits. It reads
 * that folder's so.list, and for each listed library it copies the asset unless a local copy
 * already matches the listed MD5. getSoPath gives a path only for files already on disk, so
 * releaseSo must run first for a non-empty result.
 */
package cn.uc.gamesdk.lib.nativelib;

import android.os.Build;

import cn.uc.gamesdk.lib.common.AppConfig;
import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.util.AssetSource;
import cn.uc.gamesdk.lib.util.IoUtils;
import cn.uc.gamesdk.lib.util.check.Md5Checker;
import cn.uc.gamesdk.lib.util.security.Md5Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SharedObjectCtrl {

    private static final String TAG = "SharedObjectCtrl";

    /**
     * Each line of this list is "name,md5" or just "name".
     */
    public static final String SO_LIST_FILE = "so.list";

    public static final String NGUTIL_SO_NAME = "libsdk_ngutil.so";

    // so库释放到的本地目录
    public static final String RELEASE_DIR = AppConfig.context.getFilesDir().getParent() + File.separator + "ucgamesdk"
            + File.separator + "so";
    // assets中so库的源目录ucgamesdk/so，按cpu位数（32,64）分子目录存放
    public static final String ASSET_SO_DIR = "ucgamesdk" + File.separator + "so";

    /**
     * 获取so库的本地路径
     * @param soName so文件名称，包括so扩展名
     * @return
     */
    public static String getSoPath(String soName) {
        // Returns an empty string, not null, when the library has not been released.
        String fname = RELEASE_DIR + File.separator + soName;
        File file = new File(fname);
        if (file.exists()) {
            return fname;
        } else {
            return "";
        }
    }

    /**
     * 从assets释放so库
     */
    public static void releaseSo() {
        InputStream listIs = null;
        InputStreamReader listIsr = null;
        BufferedReader listBr = null;
        try {
            int cpuBits = getCpuBits();

            // On arm64-v8a this opens "ucgamesdk/so/64/so.list"; a missing list ends in the
            // FileNotFoundException handler with nothing copied.
            listIs = AssetSource.getAssets().open(
                    ASSET_SO_DIR + File.separator + String.valueOf(cpuBits) + File.separator + SO_LIST_FILE);
            listIsr = new InputStreamReader(listIs);
            listBr = new BufferedReader(listIsr);
            new File(RELEASE_DIR).mkdirs();
            String targetFileName = null;
            String md5 = null;
            String lineStr = null;
            String[] fields = null;
            // One buffer is reused for every library copied in this call.
            byte[] data = new byte[1024];
            InputStream soIs = null;
            while ((lineStr = listBr.readLine()) != null) {
                fields = lineStr.split(",");
                targetFileName = fields[0];
                // A line without a comma leaves md5 null, and that null is what goes to
                // Md5Checker.matches.
                md5 = (fields.length >= 2) ? fields[1] : null;

                FileInputStream sdFis = null;
                FileOutputStream sdFos = null;
                try {
                    // 本地文件已存在时先比对md5，一致则不再复制
                    soIs = AssetSource.getAssets().open(
                            ASSET_SO_DIR + File.separator + String.valueOf(cpuBits) + File.separator + targetFileName);
                    File sdFile = new File(RELEASE_DIR + File.separator + targetFileName);
                    if (sdFile.exists()) {
                        sdFis = new FileInputStream(sdFile);
                        String fileMd5 = Md5Util.md5(sdFis);
                        Logger.debug(TAG, "releaseSo", targetFileName + " : " + fileMd5 + " : " + md5);
                        boolean checkResult = Md5Checker.matches(md5, fileMd5);
                        if (checkResult) {
                            // Skipping the copy still runs the finally block, so the local and
                            // asset streams opened for the check are closed.
                            continue;
                        } else {
                            Logger.debug(TAG, "releaseSo", "so库: " + targetFileName + " md5不匹配，需要重新释放 ");
                            sdFile.delete();
                        }
                    } else {
                        sdFile.createNewFile();
                    }
                    // After a mismatch the stale file was deleted, and the write opens without
                    // append, so the new copy replaces its contents.
                    sdFos = new FileOutputStream(sdFile, false);
                    int readedBytes = 0;
                    while ((readedBytes = soIs.read(data)) > 0) {
                        sdFos.write(data, 0, readedBytes);
                    }
                    Logger.debug(TAG, "releaseSo", "release so file: " + targetFileName + " succ");
                } catch (IOException e) {
                    // A failure copies nothing further for this entry; the remaining lines of
                    // so.list are still processed.
                    Logger.error(TAG, "releaseSo", "io", "复制so:" + targetFileName + "错误", e, 2, "lib_4.1.8.3");
                } finally {
                    IoUtils.closeQuietly(sdFis);
                    IoUtils.closeQuietly(sdFos);
                    IoUtils.closeQuietly(soIs);
                }
            }// end of while
        } catch (FileNotFoundException e) {
            Logger.debug(TAG, "releaseSo", "读取so.list文件失败，可能不存在于assets");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.error(TAG, "releaseSo", "io", "读取so.list错误", e, 2, "lib_4.1.8.3");
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(listIs);
            IoUtils.closeQuietly(listIsr);
            IoUtils.closeQuietly(listBr);
        }
    }// end of releaseSo

    /**
     * 获取cpu位数
     * @return
     */
    public static int getCpuBits() {
        return parseBits(getCpuAbi());
    }

    /**
     * 从cpu abi名称取出cpu位数，32或64
     * @param abiName cpu abi名称
     * @return int 
     */
    private static int parseBits(String abiName) {
        // Any ABI name not listed, such as a newer one, is treated as 32-bit, so the 32 folder is
        // used.
        int cpuBits = 32;
        if (abiName.equals("armeabi") || abiName.equals("armeabi-v7a") || abiName.equals("x86")
                || abiName.equals("mips")) {
            cpuBits = 32;
        } else if (abiName.equals("arm64-v8a") || abiName.equals("x86_64") || abiName.equals("mips64")) {
            cpuBits = 64;
        } else {
            cpuBits = 32;
        }
        return cpuBits;
    }

    /**
     * 获取CPU abi名称
     * @return String
     */
    @SuppressWarnings("deprecation")
    public static String getCpuAbi() {
        // Build.CPU_ABI is deprecated in the Android SDK, which is why the warning is suppressed.
        return Build.CPU_ABI;
    }
}// end of SharedObjectCtrl
