package stubs;

import com.ixlelia.game.proxy.JniHelper;
import com.ixlelia.game.proxy.XMUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's native half of JniHelper (the Cocos2d-x engine is not rebuilt here):
 * prints and keeps each callback that the Java side hands to the engine.
 */
@Implements(JniHelper.class)
public class ShadowJniHelper {

    public static final List<String> received = new CopyOnWriteArrayList<String>();

    private static void receive(String call) {
        System.out.println("engine <- " + call);
        received.add(call);
    }

    @Implementation
    protected static void prepared() {
        receive("prepared");
    }

    @Implementation
    protected static void onLoginSuccess(XMUser xmuser, String callbackInfo) {
        receive("onLoginSuccess token=" + xmuser.getToken() + " userId=" + xmuser.getUserID() + " " + callbackInfo);
    }

    @Implementation
    protected static void onLoginFailed(String code, String message) {
        receive("onLoginFailed " + code + " " + message);
    }

    @Implementation
    protected static void onLogout(String customParams) {
        receive("onLogout " + customParams);
    }

    @Implementation
    protected static void payCallBackSuccess(String callbackInfo) {
        receive("payCallBackSuccess " + callbackInfo);
    }

    @Implementation
    protected static void payCallBackFail(String callbackInfo) {
        receive("payCallBackFail " + callbackInfo);
    }

    @Implementation
    protected static void xmExitCallBackWith3rd(String customParams) {
        receive("xmExitCallBackWith3rd " + customParams);
    }

    @Implementation
    protected static void xmExitCallBackOnExit(String customParams) {
        receive("xmExitCallBackOnExit " + customParams);
    }
}
