package cn.uc.gamesdk.lib.log;

import cn.uc.gamesdk.lib.common.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where each type of log is written: one folder per type under the app's internal files or its
 * SD-card files, and one file per day, named after the type and the date.
 */
public class LogPaths {

    public static String currentLogFileName(LogType logType) {
        // The day uses the default time zone, so a new file starts at local midnight.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // e.g. DOWNLOAD_MODULE_STAT gives download_module_stat_<day>.log; UploadLogCtrl skips the
        // file matching today's name.
        return logType.name().toLowerCase(Locale.US) + "_" + day + ".log";
    }

    /**
     * Returns null while AppConfig.context is not set or the storage is not available.
     */
    public static String getLogDir(LogType logType, StorageLocation location) {
        if (AppConfig.context == null) {
            return null;
        }
        File root = location == StorageLocation.INTERNAL ? AppConfig.context.getFilesDir()
                : AppConfig.context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable.
        if (root == null) {
            return null;
        }
        return root + File.separator + "ucgamesdk" + File.separator + "logs" + File.separator
                + logType.name().toLowerCase(Locale.US);
    }
}
