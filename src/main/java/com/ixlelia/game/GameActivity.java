/*
 * Main Cocos2d-x activity that sets up the game's Java side and forwards activity events to the
 * partner SDK layer. onCreate runs a fixed sequence: keep the screen on, prepare the native
 * statics, hand this activity to script, record the Wi-Fi IP, start MobClickCppHelper and
 * TalkingData analytics with manifest values, and finally create the partner SDK through
 * PartnerInterface. Each lifecycle and result callback calls the superclass first and then the
 * matching PartnerInterface method, which does nothing until InitialeSDK has run.
 */
package com.ixlelia.game;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.mobclickcpp.MobClickCppHelper;
import com.ixlelia.game.proxy.JniHelper;
import com.ixlelia.game.proxy.PartnerInterface;
import com.ixlelia.game.wall.script;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity{

        static {
            // must call MobClickCppHelper.loadLibrary to initialize
            MobClickCppHelper.loadLibrary();
        }

    	@Override
    	protected void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		
    		// 常亮屏幕
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    		
            // 初始化 C++ JNI 静态变量
            JniHelper.prepared();
            // 缓存静态实例
            script.Initialize(this);
            // 设置IP地址
            script.setLocalIpAddress(getHostIpAddress());
            // init 友盟 analyse sdk!
            MobClickCppHelper.init(this);

            // init TalkingData SDK
            final String channelLabel = script.getAppMetaData("CHANNEL_LABEL");
            // Both values are manifest meta-data read through script, and TalkingDataGA.init
            // receives them as app id, then channel.
            final String appidTalkingData = script.getAppMetaData("TALKINGDATA_APPID");
            TalkingDataGA.init(this,appidTalkingData,channelLabel);

            // Only the first call creates the SDK object, so if the activity is recreated,
            // PartnerInterface keeps the instance built with the first activity.
            PartnerInterface.InitialeSDK(this);
		}
    	
        protected boolean isNetworkConnected() {
            // Every path below overwrites this value. The result is true only when the active
            // network is Wi-Fi or Ethernet, so mobile data counts as not connected.
            boolean result = true;

            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo currentNetwork = connManager.getActiveNetworkInfo();
                ArrayList<Integer> networkTypes = new ArrayList<Integer>();

                // Wi-Fi
                networkTypes.add(ConnectivityManager.TYPE_WIFI);

                // Ethernet
                try {
                    // TYPE_ETHERNET is looked up by reflection, and if the field is absent only
                    // Wi-Fi is accepted.
                    Field fieldTypeEthernet = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
                    networkTypes.add(fieldTypeEthernet.getInt(null));
                } catch (final NoSuchFieldException e) {
                    // no TYPE_ETHERNET, leave it alone
                } catch (final IllegalAccessException e) {
                    throw new RuntimeException(e);
                }

                // With nothing connected, the active network is null and the check falls through
                // to false.
                if (currentNetwork != null && networkTypes.contains(currentNetwork.getType())) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
            return result;
        }

        protected String getHostIpAddress() {
            WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            int ip = wifiInfo.getIpAddress();
            int a = 0xFF & ip;
            int b = 0xFF & (ip>>>8);
            int c = 0xFF & (ip>>>16);
            int d = 0xFF & (ip>>>24);
            return a + "." + b + "." + c + "." + d;
        }

    /**
     * Each override from here down calls super first and then forwards to PartnerInterface, which
     * ignores the call if the SDK has not been created yet.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        PartnerInterface.outNewIntent(intent);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        PartnerInterface.outOnStart();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        PartnerInterface.outRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        PartnerInterface.outOnResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        PartnerInterface.outOnPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        PartnerInterface.outOnStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        PartnerInterface.outDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        PartnerInterface.outActivityResult(requestCode, resultCode, data);
    }
}
