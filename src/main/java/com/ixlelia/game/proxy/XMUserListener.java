/*
 * Base for login handlers, holding state that all of them share: one static XMUser returned by
 * getUserData and a static isLogining flag. Because both are static, a change made through any
 * listener is visible to every other.
 */
package com.ixlelia.game.proxy;

import com.ixlelia.debug.BuildConfig;
import com.ixlelia.debug.XiyoTrace;

public abstract class XMUserListener {
    protected static XMUser UserData = new XMUser();

    public static XMUser getUserData(){
        return UserData;
    }   // UserData()
    // 登录进行中的标志位
    private static boolean isLogining = false;
    public boolean isLogining(){ return XMUserListener.isLogining; }
    public static void setLogining(boolean log) {
        XiyoTrace.d(BuildConfig.getXyTag(), String.format("登录标志位设置: logining=%b", log));
        XMUserListener.isLogining = log;
    }

    public abstract void login(String customParams);
    public abstract void logout(String customParams);
    public abstract void setExtData(String customParams);
}
