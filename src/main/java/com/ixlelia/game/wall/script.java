package com.ixlelia.game.wall;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Static cache that the engine's native side reads: the host activity and the device's IP address.
 * Initialize must run before getAppMetaData, which reads the manifest through the cached activity.
 */
public class script {
    /**
     * A static reference, so the cached activity stays reachable until Initialize replaces it.
     */
    private static Activity instance = null;
    /**
     * Null until setLocalIpAddress runs; getLocalIpAddress returns it unchanged.
     */
    private static String localIpAddress = null;

    /**
     * A later call replaces the earlier activity; getAppMetaData then reads through the new one.
     */
    public static void Initialize(Activity activity) {
        instance = activity;
    }

    public static void setLocalIpAddress(String ipAddress) {
        localIpAddress = ipAddress;
    }

    public static String getLocalIpAddress() {
        return localIpAddress;
    }

    /**
     * Returns the application's meta-data value for name, or null when it is missing or the
     * activity has not been cached yet.
     */
    public static String getAppMetaData(String name) {
        if (instance == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = instance.getPackageManager().getApplicationInfo(
                    instance.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // Bundle.getString returns null when the value is not a String, such as a numeric
            // meta-data entry.
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
