package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the partner SDK (its sign-in and billing services are not rebuilt here). It keeps
 * every call in calls so that a run can show it and answers through the registered FlyFishSDK:
 * init with initStatus, sign-in with a session id and account id that it makes, and billing
 * unpaid; only a test's own call to answerPaid makes billing answer paid. The channel has no exit
 * box of its own.
 */
public class OutFace {

    public interface FlyFishSDK {
        void initback(String status) throws RemoteException;

        void loginback(String sessionid, String accountid, String status, String customstring) throws RemoteException;

        void payback(String msg, String status, String sum, String chargetype, String customorgerid, String customstring) throws RemoteException;

        void queryback(String status, String sum, String chargetype, String customstring) throws RemoteException;
    }

    public static final List<String> calls = new ArrayList<String>();
    public static String initStatus = "0";
    private static boolean paid = false;
    private static OutFace instance = null;

    private FlyFishSDK sdkListener = null;
    private int accounts = 0;

    public static OutFace getInstance(Context context) {
        if (instance == null) {
            instance = new OutFace();
        }
        return instance;
    }

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    private static void keep(String call) {
        calls.add(call);
    }

    public void setDebug(boolean debug) {
        keep("setDebug " + debug);
    }

    public void outInitLaunch(Activity activity, boolean landscape, CallBackListener listener) {
        keep("outInitLaunch");
        listener.callback(0, false);
    }

    public void callBack(FlyFishSDK listener, String gamekey) {
        keep("callBack");
        sdkListener = listener;
    }

    public void init(String cpid, String gameid, String gamekey, String gamename) {
        keep("init " + gameid);
        try {
            sdkListener.initback(initStatus);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void login(Activity activity, String customData, String gamekey) {
        keep("login " + customData);
        accounts++;
        try {
            sdkListener.loginback(UUID.randomUUID().toString(), "account" + accounts, "0", customData);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void pay(Activity activity, String orderNumber, String callbackURL, String amount, String itemName,
            String customData, String gamekey) {
        keep("pay " + amount + " " + itemName);
        try {
            sdkListener.payback(paid ? "paid" : "unpaid", paid ? "0" : "1", amount, "stand-in", orderNumber, customData);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void outQuit(Activity activity) {
        keep("outQuit");
    }

    public void outInGame(String userinfo) {
        keep("outInGame " + userinfo);
    }

    public void outOnCreate(Activity activity) {
        keep("outOnCreate");
    }

    public void outOnStart(Activity activity) {
        keep("outOnStart");
    }

    public void outOnResume(Activity activity) {
        keep("outOnResume");
    }

    public void outOnPause(Activity activity) {
        keep("outOnPause");
    }

    public void outOnStop(Activity activity) {
        keep("outOnStop");
    }

    public void outDestroy(Activity activity) {
        keep("outDestroy");
    }

    public void outRestart(Activity activity) {
        keep("outRestart");
    }

    public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        keep("outActivityResult " + requestCode + " " + resultCode);
    }

    public void outNewIntent(Activity activity, Intent intent) {
        keep("outNewIntent " + intent.getAction());
    }
}
