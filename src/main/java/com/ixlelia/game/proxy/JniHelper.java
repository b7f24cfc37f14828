/*
 * Declares native methods through which Java reports login, logout, payment and exit results back
 * to native code. GameActivity.onCreate calls prepared() early in its setup. Calling any of them
 * before the native library that implements it is loaded throws UnsatisfiedLinkError.
 */
package com.ixlelia.game.proxy;

public class JniHelper {
    // 初始化 native 端缓存的静态变量
    public static native void prepared();

    // 回传用户 login 回调结果
    public static native void onLoginSuccess(XMUser xmuser, String callbackInfo);
    public static native void onLoginFailed(String code, String message);
    public static native void onLogout(String customParams);

    // 回传用户支付结果
    public static native void payCallBackSuccess(String callbackInfo);
    public static native void payCallBackFail(String callbackInfo);

    // 回传用户退出游戏
    public static native void xmExitCallBackWith3rd(String customParams);
    public static native void xmExitCallBackOnExit(String customParams);
}
