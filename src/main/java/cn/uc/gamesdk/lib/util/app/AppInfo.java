/*
 * An app's version name and code, fixed when constructed; AppInfoProvider fills them from the
 * package, so the name may be null.
 */
package cn.uc.gamesdk.lib.util.app;

public class AppInfo {
    private final String versionName;
    private final int versionCode;

    public AppInfo(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
