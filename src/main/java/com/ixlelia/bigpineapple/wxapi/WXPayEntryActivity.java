/*
 * Activity that takes all its behaviour from WXCallPayActivity and adds nothing of its own.
 */
package com.ixlelia.bigpineapple.wxapi;

import fly.fish.asdk.WXCallPayActivity;

public class WXPayEntryActivity extends WXCallPayActivity {

}
