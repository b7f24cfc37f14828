package com.tendcloud.tenddata;

import android.content.Context;

/**
 * Stand-in for TalkingData's game analytics (an outside analytics service): keeps the app id and
 * channel it was initialised with.
 */
public class TalkingDataGA {
    public static String appId = null;
    public static String channel = null;

    public static void init(Context context, String appIdValue, String channelValue) {
        appId = appIdValue;
        channel = channelValue;
    }
}
