/*
 * Drives GameProxyNativeStub against the partner SDK as seen through OutFace and records what
 * reaches the engine in ShadowJniHelper.received. Each test boots the game, takes the channel SDK
 * instance, installs a native user listener and clears both logs. The After hook puts OutFace back
 * to a ready, unpaid state because those settings are static. The tests cover login, logout and
 * failure callbacks, init retries while the SDK is not ready, calls without a listener, extra
 * data, manifest meta, payment results, rejected payments and exit.
 */
package com.ixlelia.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixlelia.thirdsdk.ZhiShang;

import fly.fish.aidl.OutFace;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AppLauncher;
import stubs.ShadowJniHelper;

@RunWith(RobolectricTestRunner.class)
public class GameProxyNativeStubTest {

    /**
     * The proxy is a shared instance, so its listener carries over between tests unless set again.
     */
    private final GameProxyNativeStub proxy = GameProxyNativeStub.getInstance();
    /**
     * Engine messages as strings, one per call into the native side.
     */
    private final List<String> engine = ShadowJniHelper.received;
    private ZhiShang sdk;

    @After
    public void readySdk() {
        OutFace.initStatus = "0";
        OutFace.answerPaid(false);
    }

    @Before
    public void startGame() throws Exception {
        AppLauncher.bootGame("127.1.2.3").create().start().resume();
        sdk = PartnerInterface.sdk_ay99;
        proxy.setUserListener(new XMUserListenerNativeImpl());
        engine.clear();
        OutFace.calls.clear();
    }

    private String lastCall() {
        return OutFace.calls.get(OutFace.calls.size() - 1);
    }

    @Test
    public void loginGivesTheSharedUserOrLogoutOrFailure() throws Exception {
        proxy.login("server=1");
        XMUser user = XMUserListener.getUserData();
        assertEquals(Arrays.asList("onLoginSuccess token=" + user.getToken() + " userId=account1 server=1"), engine);
        assertEquals(36, user.getToken().length());
        assertFalse(new XMUserListenerNativeImpl().isLogining());

        // A login callback with code 2 reaches the engine as onLogout, and code 7 while logging in
        // becomes onLoginFailed with a toast.
        sdk.callbackFlyFishSDK.loginback("s", "a", "2", "c2");
        XMUserListener.setLogining(true);
        sdk.callbackFlyFishSDK.loginback("s", "a", "7", "c7");
        assertEquals("[onLogout c2, onLoginFailed 7 c7]", engine.subList(1, 3).toString());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // Neither callback replaces the stored user, and the failure clears the logging-in flag.
        assertFalse(XMUserListener.getUserData() != user || new XMUserListenerNativeImpl().isLogining());
    }

    @Test
    public void loginWhileTheSdkIsNotReadyRetriesInitOnly() throws Exception {
        // Init status 1 makes the rebooted game fail init and show a toast.
        OutFace.initStatus = "1";
        startGame();
        assertEquals("游戏初始化失败...", ShadowToast.getTextOfLatestToast());
        proxy.login("server=1");
        proxy.pay(600, "Gem", 1, "info", "", new PayCallBackNativeImpl());
        // Both init calls come from login and pay, since the boot's own calls were cleared, and
        // neither reaches the engine.
        assertEquals("[init YOUR_GAME_ID, init YOUR_GAME_ID]", OutFace.calls.toString());
        assertTrue(engine.isEmpty());
    }

    @Test
    public void withoutAListenerOnlyLogs() {
        proxy.setUserListener(null);
        proxy.login("a");
        proxy.logout("b");
        proxy.setExtData("c");
        assertTrue(engine.isEmpty() && OutFace.calls.isEmpty());
    }

    @Test
    public void logoutInGameDataAndManifestMeta() {
        proxy.logout("bye");
        proxy.setExtData("{\"level\":3}");
        assertEquals("[onLogout bye]", engine.toString());
        assertEquals("[outInGame {\"level\":3}]", OutFace.calls.toString());
        // Meta values come from the manifest, and an absent key gives null.
        assertEquals("uc", proxy.getAndroidManifestMeta("CHANNEL_LABEL"));
        assertNull(proxy.getAndroidManifestMeta("NO_SUCH_KEY"));
    }

    @Test
    public void payAnswersUnpaidUnlessTheTestSaysPaid() throws Exception {
        // 650 is cut to whole hundreds: the SDK is asked for 6 and the failure result reports a
        // sum of 600.
        proxy.pay(650, "Gem", 10, "info", "http://127.0.0.1/notify", new PayCallBackNativeImpl());
        assertEquals("pay 6 Gem * 10", lastCall());
        assertTrue(engine.get(0).startsWith("payCallBackFail "));
        JSONObject result = new JSONObject(engine.get(0).substring("payCallBackFail ".length()));
        assertEquals(600, result.getInt("sum"));
        assertEquals("info", result.getString("customstring"));
        // The unpaid answer ends the payment, so another one may start.
        assertFalse(PayCallBack.isPaying());

        // Switches the SDK to answer paid, then reboots so that both logs start empty.
        OutFace.answerPaid(true);
        startGame();
        proxy.pay(100, "Gem", 1, "paid", "", new PayCallBackNativeImpl());
        // Two pays in a row give one SDK call and one success message, which carries the first
        // call's custom string.
        proxy.pay(100, "Gem", 1, "again", "", new PayCallBackNativeImpl());
        assertEquals(1, OutFace.calls.size());
        assertEquals(1, engine.size());
        assertEquals("paid", new JSONObject(engine.get(0).substring("payCallBackSuccess ".length())).getString("customstring"));
    }

    @Test
    public void noPaymentForAnEmptyAmountOrNoCallback() {
        // A zero amount, a null callback, charge and exit without a callback all stop before
        // reaching the SDK or the engine.
        proxy.pay(0, "Gem", 1, "info", "", new PayCallBackNativeImpl());
        proxy.pay(100, "Gem", 1, "info", "", null);
        proxy.charge("Gem", 100, 1, "info", "", new PayCallBackNativeImpl());
        proxy.exit(null, "x");
        assertTrue(engine.isEmpty() && OutFace.calls.isEmpty());
    }

    @Test
    public void exitUsesTheSdkExitBoxWhenTheChannelHasOne() {
        // Without an exit box, exit goes straight to the engine's exit callback with its text.
        proxy.exit(new XMExitCallBackNativeImpl(), "bye");
        assertEquals("[xmExitCallBackOnExit bye]", engine.toString());
        // The init-launch callback with true turns the exit box on, so the next exit calls outQuit
        // and sends the engine nothing new.
        sdk.callbackInitLaunch.callback(0, true);
        proxy.exit(new XMExitCallBackNativeImpl(), "again");
        assertEquals("[outQuit]", OutFace.calls.toString());
        assertEquals(1, engine.size());
    }
}
