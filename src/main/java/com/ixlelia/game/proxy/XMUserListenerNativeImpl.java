/*
 * Login handler backed by the partner SDK. login raises the logining flag and calls loginGame,
 * lowering the flag only on RemoteException. logout calls JniHelper.onLogout directly, and
 * setExtData forwards to outInGame.
 */
package com.ixlelia.game.proxy;

import android.os.RemoteException;

public class XMUserListenerNativeImpl extends XMUserListener {

    @Override
    public void login(String customParams)
    {
        try{
            setLogining(true);
            PartnerInterface.sdk_ay99.loginGame(customParams);
        } catch (RemoteException e) {
            e.printStackTrace();
            setLogining(false);
        }
    }   // login

    @Override
    public void logout(String customParams) {
        // 目前是无SDK参与的登出
        JniHelper.onLogout(customParams);
    }

    @Override
    public void setExtData(String customParams) {
        PartnerInterface.sdk_ay99.outInGame(customParams);
    }
}
