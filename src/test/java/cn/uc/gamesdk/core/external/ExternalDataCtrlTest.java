/*
 * Checks that ExternalDataCtrl.submit sends its category and content to gather.game.gameData in
 * the background. It also checks that a server error shows up only in the log.
 */
package cn.uc.gamesdk.core.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.lib.SdkServerCase;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubs.SdkServer;

public class ExternalDataCtrlTest extends SdkServerCase {

    private boolean errorLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExternalDataCtrl")) {
            // Looks for the failure text that carries code 10, the code set on the stub server
            // below.
            if (item.msg.contains("出错代码:10")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void submitSendsContentAndCategoryAndOnlyLogsAServerError() throws Exception {
        ExternalDataCtrl.submit("role", new JSONObject("{\"level\":12}"));
        // submit returns before the call is made, so the test polls until the stub server has
        // recorded it.
        SdkServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.received("gather.game.gameData").isEmpty();
            }
        });
        JSONObject sent = server.received("gather.game.gameData").get(0);
        assertEquals("sid-1", sent.getString("sid"));
        // The data is an array of items, here just one, each holding its category and its content.
        JSONArray data = sent.getJSONArray("data");
        assertEquals(1, data.length());
        assertEquals("role", data.getJSONObject(0).getString("category"));
        assertEquals(12, data.getJSONObject(0).getJSONObject("content").getInt("level"));

        // Makes the stub server answer this service with code 10, which ExternalDataCtrl reports
        // only by logging it.
        server.failing.put("gather.game.gameData", 10);
        ExternalDataCtrl.submit("role", new JSONObject());
        SdkServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return errorLogged();
            }
        });
        assertTrue(errorLogged());
    }
}
