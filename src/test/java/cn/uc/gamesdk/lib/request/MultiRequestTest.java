/*
 * Tests MultiRequest, which bundles the parameters of several services into one mcs.combine
 * request keyed by service name and then hands out each part's Response. A response taken with
 * false is kept, and one taken with true is removed. A failed combine leaves no responses, and
 * after reset the request carries no data at all.
 */
package cn.uc.gamesdk.lib.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.lib.SdkServerCase;
import cn.uc.gamesdk.lib.data.param.RequestParam;

import org.json.JSONObject;
import org.junit.Test;

public class MultiRequestTest extends SdkServerCase {

    /**
     * Wraps fixed JSON as a RequestParam. Bad JSON surfaces as an unchecked exception because
     * toJson declares none.
     */
    private static RequestParam param(final String json) {
        return new RequestParam() {
            @Override
            public JSONObject toJson() {
                try {
                    return new JSONObject(json);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    @Test
    public void combinedRequestAnswersEachPartUntilTakenOrFailed() throws Exception {
        // The server reports version 2 of ui, newer than the version 1 the client sends.
        server.resources.put("ui", new JSONObject("{\"resourceVer\":\"2\"}"));
        MultiRequest multi = MultiRequest.getInstance();
        multi.reset();
        multi.putParam("update.increment.check", param("{\"currResource\":\"ui\",\"currResourceVer\":\"1\",\"upResource\":\"ui\"}"));
        multi.putParam("no.such.service", param("{}"));
        assertTrue(multi.syncRequest());
        JSONObject sent = server.received("mcs.combine").get(0);
        assertEquals("ui", sent.getJSONObject("data").getJSONObject("update.increment.check").getString("upResource"));

        Response update = multi.takeResponse("update.increment.check", false);
        assertTrue(update.isSuccess());
        assertEquals("2", update.getData().getString("resourceVer"));
        assertSame(update, multi.takeResponse("update.increment.check", true));
        assertNull(multi.takeResponse("update.increment.check", false));
        // A service the server does not know still gets its own response, with code 10.
        assertEquals(10, multi.takeResponse("no.such.service", false).getCode());

        server.failing.put("mcs.combine", 25);
        assertFalse(multi.syncRequest());
        // After the combine fails with 25, the earlier responses are gone too.
        assertNull(multi.takeResponse("no.such.service", false));

        multi.reset();
        server.failing.clear();
        assertTrue(multi.syncRequest());
        // Index 2 counts the failed call as well.
        assertFalse(server.received("mcs.combine").get(2).has("data"));
    }
}
