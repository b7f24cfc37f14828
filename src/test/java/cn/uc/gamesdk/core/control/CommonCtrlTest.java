/*
 * Checks, against the stub SDK server of SdkServerCase, that CommonCtrl.callSdkServer posts the
 * named service with its data and the current sid. It also checks that a url given in the argument
 * is honored. Finally, it checks that SdkServerService calls the server only for its one action.
 */
package cn.uc.gamesdk.core.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.core.bridge.api.ServiceResult;
import cn.uc.gamesdk.core.bridge.service.SdkServerService;
import cn.uc.gamesdk.lib.SdkServerCase;
import cn.uc.gamesdk.lib.request.HttpClient;
import cn.uc.gamesdk.lib.request.Response;

import org.json.JSONObject;
import org.junit.Test;

public class CommonCtrlTest extends SdkServerCase {

    @Test
    public void sendsServiceAndDataWithTheSidToTheGivenOrDefaultServer() throws Exception {
        Response response = CommonCtrl.callSdkServer(new JSONObject(
                "{\"service\":\"gather.game.gameData\",\"data\":{\"level\":3,\"sid\":\"old\"}}"));
        assertTrue(response.isSuccess());
        JSONObject data = server.received("gather.game.gameData").get(0).getJSONObject("data");
        assertEquals(3, data.getInt("level"));
        // The sid inside the argument's data is replaced by the session's sid, which the test
        // expects to be sid-1.
        assertEquals("sid-1", data.getString("sid"));

        String url = System.getProperty(HttpClient.SERVER_URL_PROPERTY);
        // Points the default server at an address that refuses connections, so only a call that
        // carries its own url can succeed.
        System.setProperty(HttpClient.SERVER_URL_PROPERTY, "http://127.0.0.1:1/");
        // No data is given here, yet the server still receives a data object holding the sid.
        response = CommonCtrl.callSdkServer(new JSONObject().put("url", url).put("service", "log.upload"));
        assertTrue(response.isSuccess());
        assertEquals("sid-1", server.received("log.upload").get(0).getJSONObject("data").getString("sid"));
        // Without a url, the call goes to the refusing default server and fails.
        assertFalse(CommonCtrl.callSdkServer(new JSONObject().put("service", "log.upload")).isSuccess());
    }

    @Test
    public void bridgeServiceReachesTheServerOnlyForCallSdkServer() throws Exception {
        SdkServerService service = new SdkServerService();
        ServiceResult ok = service.execute("callSdkServer", new JSONObject().put("service", "log.upload"), "");
        assertEquals(ServiceResult.Status.OK.ordinal(), ok.getStatus());
        // The message is the server's raw answer text, parsed here to read its code.
        assertEquals(1, new JSONObject(ok.getMessage()).getInt("code"));
        ServiceResult unknown = service.execute("callSdkServer", new JSONObject().put("service", "x"), "");
        assertEquals(ServiceResult.Status.FAIL.ordinal(), unknown.getStatus());
        assertEquals(ServiceResult.Status.FAIL.ordinal(), service.execute("other", new JSONObject(), "").getStatus());
        // Only two calls reached the server; the unknown "other" action never calls it.
        assertEquals(2, server.received.size());
    }
}
