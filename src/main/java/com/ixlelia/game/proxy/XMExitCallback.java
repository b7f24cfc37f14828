/*
 * Exit handler type that GameProxyNativeStub.exit invokes with customParams.
 */
package com.ixlelia.game.proxy;

public abstract class XMExitCallback {
    public abstract void Exit(String customParams);
}
