package cn.uc.gamesdk.lib.util.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoProvider {

    /**
     * The app's version from its package, or null when there is no context or no package.
     */
    @SuppressWarnings("deprecation")
    public static AppInfo getAppInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 request no extra package data; only the version name and code are read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppInfo(info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives null, the same as a null context, so callers must check for
            // null.
            return null;
        }
    }
}
