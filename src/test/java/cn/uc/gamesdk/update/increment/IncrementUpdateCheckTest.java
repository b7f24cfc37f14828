/*
 * Tests IncrementUpdateCheck.checkUpdate, which turns a Bundle naming the current and wanted
 * resource into an update.increment.check request. It answers a Bundle with a status and a data
 * Bundle. Status 1 carries the server's type, URL and version, with type 1 and an empty URL when
 * the server gives none. -1 means missing input and sends nothing, a server error passes its own
 * code with no data, and 0 means no server was reached.
 */
package cn.uc.gamesdk.update.increment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.uc.gamesdk.lib.SdkServerCase;
import cn.uc.gamesdk.lib.request.HttpClient;

import org.json.JSONObject;
import org.junit.Test;

public class IncrementUpdateCheckTest extends SdkServerCase {

    private static Bundle check(String currResource, String currResourceVer, String upResource) {
        Bundle param = new Bundle();
        param.putString("currResource", currResource);
        param.putString("currResourceVer", currResourceVer);
        param.putString("upResource", upResource);
        return IncrementUpdateCheck.checkUpdate(param);
    }

    @Test
    public void answersTheServersResource() throws Exception {
        server.resources.put("ui", new JSONObject("{\"resourceType\":2,\"resourceUrl\":\"http://127.0.0.1/ui.patch\",\"resourceVer\":\"1.1\"}"));
        Bundle result = check("ui", "1.0", "ui");
        assertEquals(1, result.getInt("status"));
        Bundle data = result.getBundle("data");
        assertEquals(2, data.getInt("resourceType"));
        assertEquals("http://127.0.0.1/ui.patch", data.getString("resourceUrl"));
        assertEquals("1.1", data.getString("resourceVer"));
        JSONObject sent = server.received("update.increment.check").get(0).getJSONObject("data");
        assertEquals("1.0", sent.getString("currResourceVer"));

        server.resources.put("bare", new JSONObject());
        // A resource with no fields defaults its type to 1 and its URL to an empty string.
        data = check("ui", "1.0", "bare").getBundle("data");
        assertEquals(1, data.getInt("resourceType"));
        assertEquals("", data.getString("resourceUrl"));
    }

    @Test
    public void missingInputServerErrorAndNoServerGiveTheirCodes() throws Exception {
        // An empty version or a null resource name is rejected before any request is sent.
        assertEquals(-1, check("ui", "", "ui").getInt("status"));
        assertEquals(-1, check(null, "1.0", "ui").getInt("status"));
        assertTrue(server.received("update.increment.check").isEmpty());

        server.failing.put("update.increment.check", 25);
        Bundle result = check("ui", "1.0", "ui");
        assertEquals(25, result.getInt("status"));
        assertNull(result.getBundle("data"));

        // With the server stopped, the call fails to connect and answers 0, and clearing the URL
        // property also gives 0. The server is started again so that the After hook has one to
        // stop.
        server.stop();
        assertEquals(0, check("ui", "1.0", "ui").getInt("status"));
        System.clearProperty(HttpClient.SERVER_URL_PROPERTY);
        assertEquals(0, check("ui", "1.0", "ui").getInt("status"));
        server.start();
    }
}
