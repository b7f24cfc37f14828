/*
 * Calls the SDK's exit() when isHasExitBox() is true; otherwise reports the exit straight to
 * native code with customParams.
 */
package com.ixlelia.game.proxy;

public class XMExitCallBackNativeImpl extends XMExitCallback {

    @Override
    public void Exit(String customParams) {
        if (PartnerInterface.sdk_ay99.isHasExitBox()) {
            PartnerInterface.sdk_ay99.exit();
        } else {
            JniHelper.xmExitCallBackOnExit(customParams);
        }
    }
}
