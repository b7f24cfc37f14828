package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixlelia.game.GameActivity;
import com.ixlelia.game.proxy.GameProxyNativeStub;
import com.ixlelia.game.proxy.PartnerInterface;
import com.ixlelia.game.proxy.PayCallBackNativeImpl;
import com.ixlelia.game.proxy.XMExitCallBackNativeImpl;
import com.ixlelia.game.proxy.XMUserListenerNativeImpl;
import com.ixlelia.game.wall.script;
import com.tendcloud.tenddata.TalkingDataGA;

import fly.fish.aidl.OutFace;

import java.net.InetAddress;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The start: does the phone's part under Robolectric, the host here. Robolectric creates
 * LWZGApplication from the manifest; this points ACRA's report address at 127.0.0.1, gives the
 * Wi-Fi connection an address, drives GameActivity through its lifecycle and, while it runs, does
 * what the engine's native code does (sign-in, pay, in-game data, exit). It prints what reached the
 * engine and partner SDK stand-ins. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static final String WIFI_ADDRESS = "127.1.2.3";

    /**
     * What a new process starts with: no partner SDK yet and nothing received, the Wi-Fi network
     * connected with the given address, and ACRA reporting to 127.0.0.1.
     */
    public static ActivityController<GameActivity> bootGame(String wifiAddress) throws Exception {
        pointAcraAtLoopback();
        PartnerInterface.sdk_ay99 = null;
        OutFace.calls.clear();
        ShadowJniHelper.received.clear();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName(wifiAddress));
        shadowOf((WifiManager) game.get().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        connect(game.get(), ConnectivityManager.TYPE_WIFI);
        return game;
    }

    /** ACRA's own configuration takes the report address; the annotation's address is never used. */
    public static void pointAcraAtLoopback() {
        ACRA.getConfig().setFormUri("http://127.0.0.1:5984/acra-lwzg/_design/acra-storage/_update/report");
    }

    /** Makes a network of the given type the active one, connected. */
    public static void connect(Context context, int networkType) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<GameActivity> game = bootGame(WIFI_ADDRESS).create().start().resume();
        game.newIntent(new Intent(Intent.ACTION_VIEW));
        Intent request = new Intent(Intent.ACTION_PICK);
        game.get().startActivityForResult(request, 7);
        shadowOf(game.get()).receiveResult(request, Activity.RESULT_OK, new Intent());

        GameProxyNativeStub proxy = GameProxyNativeStub.getInstance();
        proxy.setUserListener(new XMUserListenerNativeImpl());
        proxy.login("server=1");
        proxy.pay(600, "Gem", 10, "order-info", "http://127.0.0.1/notify", new PayCallBackNativeImpl());
        proxy.setExtData("{\"roleName\":\"hero\",\"level\":12}");
        System.out.println("CHANNEL_LABEL meta-data: " + proxy.getAndroidManifestMeta("CHANNEL_LABEL"));
        proxy.exit(new XMExitCallBackNativeImpl(), "bye");

        game.pause().stop().restart().destroy();
        System.out.println("Wi-Fi address kept for the engine: " + script.getLocalIpAddress());
        System.out.println("TalkingData: appId=" + TalkingDataGA.appId + " channel=" + TalkingDataGA.channel);
        System.out.println("partner SDK received: " + OutFace.calls);
        System.out.println("engine received: " + ShadowJniHelper.received);
    }
}
