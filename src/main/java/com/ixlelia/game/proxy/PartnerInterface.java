/*
 * Holds the single ZhiShang SDK object and forwards activity lifecycle events to it. InitialeSDK
 * creates and initialises the object on the first call only, and every forwarding method does
 * nothing while it is still null. The payment, login and exit implementations read sdk_ay99
 * directly without that check, so InitialeSDK must run before them.
 */
package com.ixlelia.game.proxy;

import android.content.Intent;

import com.ixlelia.game.GameActivity;
import com.ixlelia.thirdsdk.ZhiShang;

public class PartnerInterface
{
	public static ZhiShang sdk_ay99 = null;

	public static void InitialeSDK(GameActivity instance)
	{
	    // first：实例化sdk 类实例
        if(null==sdk_ay99) {
            // The SDK keeps the first activity passed here; later calls with a new activity leave
            // it unchanged.
            sdk_ay99 = new ZhiShang(instance);
            sdk_ay99.initiale();
        }
	}

	public static void outOnStart()
	{
		if(null!=sdk_ay99) {
			sdk_ay99.outOnStart();
		}
	}

	public static void outOnResume()
	{
		if(null!=sdk_ay99) {
			sdk_ay99.outOnResume();
		}
	}

	public static void outOnPause()
	{
		if(null!=sdk_ay99) {
			sdk_ay99.outOnPause();
		}
	}

	public static void outOnStop()
	{
		if(null!=sdk_ay99) {
			sdk_ay99.outOnStop();
		}
	}

	public static void outDestroy()
	{
		if(null!=sdk_ay99) {
			sdk_ay99.outDestroy();
		}
	}

	public static void outActivityResult(int requestCode, int resultCode, Intent data) {
		if(null!=sdk_ay99) {
			sdk_ay99.outActivityResult(requestCode, resultCode, data);
		}
	}

	public static void outNewIntent(Intent intent) {
		if(null!=sdk_ay99) {
			sdk_ay99.outNewIntent(intent);
		}
	}

	public static void outRestart()
	{
		if(null!=sdk_ay99) {
			sdk_ay99.outRestart();
		}
	}
}	// class PartnerInterface
