package com.github.nativehandler;

import android.content.Context;

/**
 * Stand-in for the native crash handler (an outside crash tool): keeps the context that registered
 * and hooks no signals.
 */
public class NativeCrashHandler {
    public static Context registered = null;

    public void registerForNativeCrash(Context context) {
        registered = context;
    }
}
