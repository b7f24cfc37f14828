/*
 * Boots the game through AppLauncher and checks what app start sets up. That covers the
 * application type, the native crash handler, ACRA sending JSON by PUT to loopback,
 * keep-screen-on, the engine preparation, the local IP, the analytics ids and the partner SDK's
 * start-up calls in order. It then checks that each lifecycle callback is forwarded to OutFace,
 * that isNetworkConnected accepts only wifi or ethernet, and that the pay entry activity starts.
 */
package com.ixlelia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import com.github.nativehandler.NativeCrashHandler;
import com.ixlelia.bigpineapple.LWZGApplication;
import com.ixlelia.bigpineapple.wxapi.WXPayEntryActivity;
import com.ixlelia.game.proxy.PartnerInterface;
import com.ixlelia.game.wall.script;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.mobclickcpp.MobClickCppHelper;

import fly.fish.aidl.OutFace;

import java.util.Arrays;

import org.acra.ACRA;
import org.acra.sender.HttpSender;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.AppLauncher;
import stubs.ShadowJniHelper;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void appStartPreparesEngineAnalyticsAndPartnerSdk() throws Exception {
        GameActivity game = AppLauncher.bootGame("127.1.2.3").create().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof LWZGApplication);
        assertSame(RuntimeEnvironment.getApplication(), NativeCrashHandler.registered);
        assertEquals(HttpSender.Type.JSON, ACRA.getConfig().reportType());
        assertEquals(HttpSender.Method.PUT, ACRA.getConfig().httpMethod());
        assertTrue(ACRA.getConfig().formUri().startsWith("http://127.0.0.1:"));

        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("[prepared]", ShadowJniHelper.received.toString());
        assertEquals("127.1.2.3", script.getLocalIpAddress());
        assertSame(game, MobClickCppHelper.context);
        assertEquals("LWZB-TD-APPID", TalkingDataGA.appId);
        assertEquals("uc", TalkingDataGA.channel);
        // These five entries are what app start adds, in this order, before any lifecycle
        // callback.
        assertEquals(Arrays.asList("setDebug true", "outInitLaunch", "outOnCreate", "callBack", "init YOUR_GAME_ID"), OutFace.calls);
        // The channel's SDK has no exit box right after start.
        assertFalse(PartnerInterface.sdk_ay99.isHasExitBox());
    }

    @Test
    public void eachLifecycleCallbackReachesThePartnerSdk() throws Exception {
        ActivityController<GameActivity> game = AppLauncher.bootGame("127.1.2.3").create().start().resume();
        game.newIntent(new Intent(Intent.ACTION_VIEW));
        Intent request = new Intent(Intent.ACTION_PICK);
        game.get().startActivityForResult(request, 7);
        // A cancelled result for request code 7 is forwarded as 7 and 0, since RESULT_CANCELED is
        // 0.
        shadowOf(game.get()).receiveResult(request, Activity.RESULT_CANCELED, null);
        // restart gives outRestart and then outOnStart, with no resume before the next pause.
        game.pause().stop().restart();
        game.pause().stop().destroy();
        // subList(5) skips the five start-up calls.
        assertEquals(Arrays.asList("outOnStart", "outOnResume", "outNewIntent android.intent.action.VIEW",
                "outActivityResult 7 0", "outOnPause", "outOnStop", "outRestart", "outOnStart", "outOnPause", "outOnStop",
                "outDestroy"), OutFace.calls.subList(5, OutFace.calls.size()));
    }

    @Test
    public void onlyWifiOrEthernetCountsAsConnected() throws Exception {
        GameActivity game = AppLauncher.bootGame("127.1.2.3").create().get();
        // The default network after boot counts as connected.
        assertTrue(game.isNetworkConnected());
        AppLauncher.connect(game, ConnectivityManager.TYPE_ETHERNET);
        assertTrue(game.isNetworkConnected());
        AppLauncher.connect(game, ConnectivityManager.TYPE_MOBILE);
        assertFalse(game.isNetworkConnected());
        // Having no active network at all answers false rather than throwing.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(game.isNetworkConnected());
    }

    @Test
    public void weChatPayEntryActivityStarts() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
