/*
 * Checks that MsgTipsConfig keeps its arrays in static state. Before any config it gives a default
 * display menu whose first entry is codecenter, no inbox types and an empty request array. After
 * setConfig it serves each typed array from the stored JSON.
 */
package cn.uc.gamesdk.core.msgtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.uc.gamesdk.lib.SdkServerCase;

import org.json.JSONObject;
import org.junit.Test;

public class MsgTipsConfigTest extends SdkServerCase {

    @Test
    public void defaultConfigThenSetConfigAndItsArrays() throws Exception {
        assertEquals("codecenter", MsgTipsConfig.getDisplayMenuArray().getJSONObject(0).getString("business"));
        assertNull(MsgTipsConfig.getMsgInboxTypes());
        assertEquals(0, MsgTipsConfig.getRequestArray().length());

        MsgTipsConfig.setConfig(new JSONObject("{\"requestType\":[1],\"displayTipsType\":[2],\"replaceType\":[3],"
                + "\"removeMsgId\":[4],\"displayMenuType\":[{\"business\":\"codecenter\",\"msgType\":[5]},"
                + "{\"business\":\"msgInbox\",\"msgType\":[6,7]}]}"));
        // A null config right after a real one leaves the earlier arrays in place, as the asserts
        // below show.
        MsgTipsConfig.setConfig(null);
        assertEquals(1, MsgTipsConfig.getRequestArray().getInt(0));
        assertEquals(2, MsgTipsConfig.getDisplayTipsArray().getInt(0));
        assertEquals(3, MsgTipsConfig.getReplaceArray().getInt(0));
        assertEquals(4, MsgTipsConfig.getRemoveMsgIdArray().getInt(0));
        // Inbox types come from the displayMenuType entry whose business is msgInbox, so here they
        // are 6 and 7.
        assertEquals("[6,7]", MsgTipsConfig.getMsgInboxTypes().toString());
        // An unknown key gives an empty array, not null.
        assertEquals(0, MsgTipsConfig.getArray("noSuchKey").length());
    }
}
