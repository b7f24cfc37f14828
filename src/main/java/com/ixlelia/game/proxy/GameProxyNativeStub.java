/*
 * Single shared entry point that routes account, payment and exit requests to pluggable handlers.
 * Login, logout and extra data go to the XMUserListener stored by setUserListener; until one is
 * set, they only log a debug message. Charge, pay and exit take their handler as an argument on
 * each call and silently do nothing if it is null. Manifest meta-data lookups pass straight
 * through to script.
 */
package com.ixlelia.game.proxy;

import com.ixlelia.debug.BuildConfig;
import com.ixlelia.debug.XiyoTrace;
import com.ixlelia.game.wall.script;

public class GameProxyNativeStub {
    /**
     * The first getInstance call creates this, and nothing here resets it afterwards.
     */
    private static GameProxyNativeStub gameProxy = null;
    /**
     * login, logout and setExtData all use this listener, so replacing it sends every later call
     * to the new one.
     */
    private XMUserListener xmUserListener = null;

    //////////////////////////////////////////////////
    // Static APIs
    //////////////////////////////////////////////////
    public static GameProxyNativeStub getInstance(){
        if(gameProxy == null){
            gameProxy = new GameProxyNativeStub();
        }
        return gameProxy;
    }

    // 从 AndroidManifest.xml 中获取其他固定的信息
    public String getAndroidManifestMeta(String name){
        return script.getAppMetaData(name);

    }

    public void setUserListener(XMUserListener xmUserListener){
        this.xmUserListener = xmUserListener;
    }

    //////////////////////////////////////////////////
    // 系统初始化时需要 sdk 配合 apis
    //////////////////////////////////////////////////
    public void login(String customParams){
        if(null!=this.xmUserListener){
            this.xmUserListener.login(customParams);
        }else{
            XiyoTrace.d(BuildConfig.getXyTag(), "Must initialize the UserListener!");
        }
    }   // login

    public void logout(String customParams){
        if(null!=this.xmUserListener){
            this.xmUserListener.logout(customParams);
        }else{
            XiyoTrace.d(BuildConfig.getXyTag(), "Must initialize the UserListener!");
        }
    }   // logout

    public void charge(String itemName, int unitPrice, int defaultNum, String callbackInfo, String notifyUrl, PayCallBack payCallBack){
        if(null != payCallBack){
            payCallBack.Charge(itemName, unitPrice, defaultNum, callbackInfo, notifyUrl);
        }
    }

    /**
     * The arguments reach PayCallBack.Pay in the same order; amount and item count are not checked
     * here.
     */
    public void pay(int amount, String itemName, int itemNumber, String callbackInfo, String notifyUrl, PayCallBack payCallBack){
        if(null != payCallBack){
            payCallBack.Pay(amount, itemName, itemNumber, callbackInfo, notifyUrl);
        }
    }

    public void exit(XMExitCallback callback, String customParams){
        if(null != callback){
            callback.Exit(customParams);
        }
    }

    public void setExtData(String customData){
        if(null == this.xmUserListener){
            XiyoTrace.d(BuildConfig.getXyTag(), "Must initialize the UserListener!");
            return;
        }
        this.xmUserListener.setExtData(customData);
    }

}
