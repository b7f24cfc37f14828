/*
 * Thin wrappers over android.util.Log that write only when BuildConfig.isDebug is true, and write
 * nothing when it is false. The flag is set once, when BuildConfig is initialised, from
 * bridge.nativeIsDebug(), so it does not change while the process runs. Each overload passes its
 * arguments unchanged to the Log method of the same name.
 */
package com.ixlelia.debug;

import android.util.Log;

public class XiyoTrace {

    public static final void e(String tag, String msg, Throwable tr){
        if(BuildConfig.isDebug){
            Log.e(tag, msg, tr);
        }
    }

    public static final void e(String tag, String msg){
        if(BuildConfig.isDebug){
            Log.e(tag, msg);
        }
    }

    public static final void d(String tag, String msg, Throwable tr){
        if(BuildConfig.isDebug){
            Log.d(tag, msg, tr);
        }
    }
    public static final void d(String tag, String msg){
        if(BuildConfig.isDebug){
            Log.d(tag, msg);
        }
    }
    public static final void w(String tag, String msg, Throwable tr){
        if(BuildConfig.isDebug){
            Log.w(tag, msg, tr);
        }
    }
    /**
     * Warn is the only level here with a throwable-only form, matching Log.w(String, Throwable).
     */
    public static final void w(String tag, Throwable tr){
        if(BuildConfig.isDebug){
            Log.w(tag, tr);
        }
    }
    public static final void w(String tag, String msg){
        if(BuildConfig.isDebug){
            Log.w(tag, msg);
        }
    }
    public static final void v(String tag, String msg, Throwable tr){
        if(BuildConfig.isDebug){
            Log.v(tag, msg, tr);
        }
    }
    public static final void v(String tag, String msg){
        if(BuildConfig.isDebug){
            Log.v(tag, msg);
        }
    }

    public static final void i(String tag, String msg, Throwable tr){
        if(BuildConfig.isDebug){
            Log.i(tag, msg, tr);
        }
    }
    public static final void i(String tag, String msg){
        if(BuildConfig.isDebug){
            Log.i(tag, msg);
        }
    }
}
