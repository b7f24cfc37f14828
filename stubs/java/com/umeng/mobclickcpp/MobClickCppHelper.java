package com.umeng.mobclickcpp;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics bridge (an outside analytics service): loads nothing and keeps the
 * context it was initialised with.
 */
public class MobClickCppHelper {
    public static Context context = null;

    public static void loadLibrary() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }
}
