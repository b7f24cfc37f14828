package cn.uc.gamesdk.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextUtil {

    /**
     * True when the app may add windows over other apps from any context, which takes the
     * SYSTEM_ALERT_WINDOW permission.
     */
    public static boolean canAddWindow(Context context) {
        // A null context counts as not permitted and is never dereferenced.
        return context != null && context.checkCallingOrSelfPermission(
                "android.permission.SYSTEM_ALERT_WINDOW") == PackageManager.PERMISSION_GRANTED;
    }
}
