/*
 * Formats error and stat records as single backtick-separated lines. Each line is appended, one
 * synchronized write at a time, to a per-type, per-day file in internal storage; errors also go to
 * Android's log. submitLog instead posts log text to the SDK server's log.upload service.
 */
package cn.uc.gamesdk.lib.log;

import android.util.Log;

import cn.uc.gamesdk.lib.common.AppConfig;
import cn.uc.gamesdk.lib.request.HttpClient;
import cn.uc.gamesdk.lib.request.Response;
import cn.uc.gamesdk.lib.util.IoUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Debug and warning messages go to Android's log; error and stat lines are also appended to the
 * current internal log file of their type, from where UploadLogCtrl uploads them.
 */
public class Logger {

    private static final String STAT_PREFIX = "stat_";

    public static void debug(String tag, String method, String msg) {
        Log.d(tag, method + ": " + msg);
    }

    public static void d(String tag, String method, String msg) {
        debug(tag, method, msg);
    }

    public static void warn(String tag, String method, String msg) {
        Log.w(tag, method + ": " + msg);
    }

    public static void error(String tag, String method, String msg) {
        // Short form: type and version are empty and level is 0, so the line reads
        // time`tag`method``0``msg.
        error(tag, method, "", msg, null, 0, "");
    }

    public static void error(String tag, String method, String type, String msg, Throwable e, int level, String version) {
        Log.e(tag, method + ": " + msg, e);
        // The fields are, in order: time, tag, method, type, level, version, message; when a
        // throwable is present, its toString is appended to the message.
        write(LogType.ERROR, String.format(Locale.US, "%s`%s`%s`%s`%d`%s`%s", now(), tag, method, type, level, version,
                e == null ? msg : msg + " " + e));
    }

    public static void reportError(String tag, String method, String type, String msg, Throwable e, int level, String version) {
        error(tag, method, type, msg, e, level, version);
    }

    public static void exception(String tag, String method, String msg, Throwable e) {
        // Exceptions are recorded with type "exception" at level 2.
        error(tag, method, "exception", msg, e, 2, "");
    }

    /**
     * Writes a stat line whose second field is "stat_" followed by the stat code.
     */
    public static void stat(String code, String value, String extra) {
        // For example, stat("login", "ok", "") with gameId 7 writes the line
        // time`stat_login`ok``7.
        write(LogType.STAT, String.format(Locale.US, "%s`%s%s`%s`%s`%d", now(), STAT_PREFIX, code, value, extra, AppConfig.gameId));
    }

    public static Response submitLog(String content, int level) {
        try {
            JSONObject data = new JSONObject().put("content", content).put("level", level);
            // A null url sends the upload to the default server set in
            // HttpClient.SERVER_URL_PROPERTY; a failed call comes back as a failure Response, not
            // as an exception.
            return HttpClient.request(null, "log.upload", data.toString(), "lib_4.1.8.3");
        } catch (JSONException e) {
            return Response.failure(e.getMessage());
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Synchronized so that lines written from different threads never interleave within a file.
     */
    private static synchronized void write(LogType logType, String line) {
        String dir = LogPaths.getLogDir(logType, StorageLocation.INTERNAL);
        // Before AppConfig.context is set there is no directory, and the line is dropped without
        // any notice.
        if (dir == null) {
            return;
        }
        new File(dir).mkdirs();
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, LogPaths.currentLogFileName(logType)), true);
            // Line breaks inside a record become spaces, so each record stays exactly one line of
            // the file.
            writer.write(line.replace('\n', ' ').replace('\r', ' ') + "\n");
        } catch (IOException e) {
            // Reports through Log directly; a failed write is only logged, and the record is lost.
            Log.w("Logger", "write: " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }
}
