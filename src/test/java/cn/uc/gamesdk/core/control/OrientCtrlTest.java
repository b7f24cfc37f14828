/*
 * Walks OrientCtrl.applyOrientConfig through a series of calls whose white-list state carries over
 * from one call to the next, so the order of the steps matters.
 */
package cn.uc.gamesdk.core.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.lib.SdkServerCase;
import cn.uc.gamesdk.lib.common.AppConfig;

import org.json.JSONObject;
import org.junit.Test;

public class OrientCtrlTest extends SdkServerCase {

    @Test
    public void membershipComesFromTheServerListThenTheSavedListElseTheAsset() throws Exception {
        OrientCtrl.inWhiteList = false;
        OrientCtrl.unifiedLands = 0;
        OrientCtrl.applyOrientConfig(new JSONObject("{\"orientConfig\":{\"unifiedLands\":1}}"));
        assertTrue(OrientCtrl.inWhiteList);
        // With no list from the server, the test expects the game to be white-listed, and a
        // white-listed game keeps unifiedLands unchanged.
        assertEquals(0, OrientCtrl.unifiedLands);

        AppConfig.gameId = 7;
        OrientCtrl.applyOrientConfig(new JSONObject("{\"orientWhiteList\":[8,9],"
                + "\"orientConfig\":{\"unifiedLands\":-1,\"businessConfig\":[{\"business\":\"pay\",\"lands\":0}]}}"));
        // Game 7 is outside the server's list [8,9], so orientConfig is applied.
        assertFalse(OrientCtrl.inWhiteList);
        assertEquals(-1, OrientCtrl.unifiedLands);
        assertEquals("pay", OrientCtrl.businessConfig.getJSONObject(0).getString("business"));

        OrientCtrl.applyOrientConfig(new JSONObject("{\"orientConfig\":{\"unifiedLands\":1,\"businessConfig\":[]}}"));
        // This answer has no list, so the list [8,9] kept from the previous call is used, and it
        // still excludes game 7.
        assertFalse(OrientCtrl.inWhiteList);
        assertEquals(1, OrientCtrl.unifiedLands);
        // An empty businessConfig leaves the earlier one in place.
        assertEquals(1, OrientCtrl.businessConfig.length());

        AppConfig.gameId = 9;
        OrientCtrl.applyOrientConfig(new JSONObject("{\"orientConfig\":{\"unifiedLands\":0}}"));
        assertTrue(OrientCtrl.inWhiteList);
        // Game 9 is on the kept list, so unifiedLands stays 1 even though the config says 0.
        assertEquals(1, OrientCtrl.unifiedLands);
        AppConfig.gameId = 500001;
        // isInWhiteList checks the current gameId again, against the kept list, rather than
        // returning the stored flag.
        assertFalse(OrientCtrl.isInWhiteList());
    }
}
