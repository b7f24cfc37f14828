/*
 * Tests UploadLogCtrl's background upload of log files to log.upload. Older files of the types
 * chosen by the enabled flags are sent as base64 content with CRLF line ends and deleted once the
 * server accepts them. Today's file and files of other types stay. A failed upload keeps its files
 * and ignored stat commands are left out. An oversized file is replaced by a short report, and a
 * size cap limits how much one run sends.
 */
package cn.uc.gamesdk.lib.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import cn.uc.gamesdk.lib.SdkServerCase;
import cn.uc.gamesdk.lib.common.AppConfig;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UploadLogCtrlTest extends SdkServerCase {

    /**
     * Writes a log file into the directory LogPaths gives for this type and storage, creating the
     * directory if needed.
     */
    private static File log(LogType type, StorageLocation location, String name, String text) throws Exception {
        File dir = new File(LogPaths.getLogDir(type, location));
        dir.mkdirs();
        File file = new File(dir, name);
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    /**
     * Sets the flags, starts the upload and joins the private uploadThread for up to 20 seconds,
     * because startUpload returns before the work ends.
     */
    private static void upload(int flags) throws Exception {
        UploadLogCtrl.setEnabledFlags(flags);
        UploadLogCtrl.startUpload();
        java.lang.reflect.Field thread = UploadLogCtrl.class.getDeclaredField("uploadThread");
        thread.setAccessible(true);
        ((Thread) thread.get(null)).join(20000);
    }

    /**
     * Decodes the content of the index-th received log.upload request back into text.
     */
    private String uploaded(int index) throws Exception {
        JSONObject data = server.received("log.upload").get(index).getJSONObject("data");
        return new String(Base64.decode(data.getString("content"), Base64.DEFAULT), "UTF-8");
    }

    @Test
    public void uploadsOlderLogsOfEnabledTypesAndDeletesThemOnSuccess() throws Exception {
        UploadLogCtrl.setMaxUploadKb(10);
        // Logging with no context must not throw, and the upload count below shows that nothing
        // from these calls is sent.
        AppConfig.context = null;
        Logger.error("UploadLogCtrlTest", "beforeContext", "io", "nowhere to write", new RuntimeException(), 2, "");
        Logger.stat("early", "", "");
        AppConfig.context = RuntimeEnvironment.getApplication();
        Logger.error("UploadLogCtrlTest", "current", "kept in today's file");
        // Today's error file, written by the call above, which the upload must leave in place.
        File current = new File(LogPaths.getLogDir(LogType.ERROR, StorageLocation.INTERNAL), LogPaths.currentLogFileName(LogType.ERROR));
        File internal = log(LogType.ERROR, StorageLocation.INTERNAL, "error_20200101.log", "internal error\n");
        File sdcard = log(LogType.ERROR, StorageLocation.SDCARD, "error_20200101.log", "sdcard error\n");
        File stat = log(LogType.STAT, StorageLocation.INTERNAL, "stat_20200101.log", "t`stat_login`a`b`1\n");

        // Flag 1 selects error logs only: the internal file and then the sdcard file are sent, and
        // the stat file is not.
        upload(1);
        assertEquals(2, server.received("log.upload").size());
        assertEquals("internal error\r\n", uploaded(0));
        assertEquals("sdcard error\r\n", uploaded(1));
        assertFalse(internal.exists() || sdcard.exists());
        assertTrue(current.exists() && stat.exists());
        // Error uploads carry level 1.
        assertEquals(1, server.received("log.upload").get(0).getJSONObject("data").getInt("level"));
    }

    @Test
    public void keepsLogsAfterFailedUploadAndLeavesOutIgnoredStats() throws Exception {
        UploadLogCtrl.setMaxUploadKb(10);
        // Stat lines whose command matches widget_ are dropped from the upload.
        AppConfig.ignoredStatCommands = new String[] {"widget_"};
        File stat = log(LogType.STAT, StorageLocation.INTERNAL, "stat_20200101.log",
                "t`stat_widget_notice_dialog_show```1\nt`stat_login`cost-12`b`1\nt`stat_`a`b`1\n");
        // With the server failing, the file survives the first run. Flag 2 selects stat logs.
        server.failing.put("log.upload", 10);
        upload(2);
        assertTrue(stat.exists());

        server.failing.clear();
        upload(2);
        AppConfig.ignoredStatCommands = new String[0];
        // The successful run is index 1 because the failed attempt was recorded too. The widget
        // line is gone, cost-12 became 12, and the bare stat_ line passes through unchanged.
        assertEquals("t`stat_login`12`b`1\r\nt`stat_`a`b`1\r\n", uploaded(1));
        assertFalse(stat.exists());
    }

    @Test
    public void reportsOversizedFileInsteadAndCapsOneUpload() throws Exception {
        // 510 lines of 1023 x plus a newline make 510 * 1024 = 522240 bytes, the length the report
        // below quotes along with the line count.
        char[] line = new char[1023];
        Arrays.fill(line, 'x');
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 510; i++) {
            big.append(line).append('\n');
        }
        File oversized = log(LogType.NEW_STAT, StorageLocation.INTERNAL, "new_stat_1.log", big.toString());
        // Flag 8 selects NEW_STAT logs. The oversized file is deleted and the report is sent in
        // its place.
        upload(8);
        assertFalse(oversized.exists());
        assertTrue(uploaded(0).contains("文件长度为：522240,共涉及错误及崩溃总数 : 510"));

        // With a 1 KB cap, each 800-character file becomes 802 characters after CRLF. One run adds
        // files until the cap is passed, 802 and then 1604, so the third file stays for a later
        // run.
        UploadLogCtrl.setMaxUploadKb(1);
        for (int i = 0; i < 3; i++) {
            log(LogType.NEW_STAT, StorageLocation.INTERNAL, "new_stat_" + i + ".log", new String(line, 0, 800));
        }
        upload(8);
        assertEquals(1, new File(LogPaths.getLogDir(LogType.NEW_STAT, StorageLocation.INTERNAL)).list().length);
        assertEquals(2 * 802, uploaded(1).length());
    }
}
