/*
 * Connects the game activity to the fly.fish OutFace SDK for login and payment. initiale must run
 * first: it creates the shared outFace, registers both callback objects and starts init, and
 * initback then sets isSdkInitialized. loginGame and pay post work to the UI thread and only reach
 * the SDK once that flag is set; until then they call init again. SDK results arrive in
 * callbackFlyFishSDK, which converts them and passes them to JniHelper on the GL thread, while the
 * out* methods forward the activity's lifecycle events.
 */
package com.ixlelia.thirdsdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.Toast;

import com.ixlelia.debug.BuildConfig;
import com.ixlelia.debug.XiyoTrace;
import com.ixlelia.game.GameActivity;
import com.ixlelia.game.proxy.JniHelper;
import com.ixlelia.game.proxy.PayCallBack;
import com.ixlelia.game.proxy.XMUser;
import com.ixlelia.game.proxy.XMUserListener;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiShang {
    /**
     * Host passed to every SDK call and used to post work onto its UI and GL threads; initiale
     * refuses to start when it is null.
     */
    private GameActivity HostActivity = null;


    private String cpid = "YOUR_CP_ID";
    private String gameid = "YOUR_GAME_ID";
    private String gamekey = "YOUR_GAME_KEY";
    private String gamename = "列王争霸";

    /**
     * Set only by initback when the status is "0"; while it is false, login and pay call init
     * again instead.
     */
    private boolean isSdkInitialized = false;
    /**
     * Written by the launch callback and read through isHasExitBox; stays false until that
     * callback runs.
     */
    private boolean hasExitBox = false;
    private ProgressDialog dialog = null;

    /**
     * Zero at start, so the first isValidHits call always passes because the current time is far
     * past 3000 ms.
     */
    private long lastClickTime = 0;
    /**
     * Assigned only in initiale; every other method dereferences it, so they all depend on
     * initiale having returned true.
     */
    private OutFace outFace;

    public ZhiShang(GameActivity inst) {
        this.HostActivity = inst;
    }

    public boolean isHasExitBox() {
        return hasExitBox;
    }

    /**
     * Returns false without touching the SDK when there is no host. Otherwise debug mode is set
     * from BuildConfig before launch, and both callback objects are registered, the result one
     * with the game key, before init is called.
     */
    public Boolean initiale() {
        if (HostActivity == null) {
            return false;
        } else {
            outFace = OutFace.getInstance(HostActivity);
            outFace.setDebug(BuildConfig.Isdebug());
            outFace.outInitLaunch(HostActivity, true, callbackInitLaunch);
            outFace.outOnCreate(HostActivity);
            outFace.callBack(callbackFlyFishSDK, gamekey);
            outFace.init(cpid, gameid, gamekey, gamename);
            return true;
        }
    }


    // Debounces repeated taps: only one accepted per 3 seconds
    protected boolean isValidHits() {
        // Example: an accepted call at time t blocks a call at t+2000, and a call at t+3001 passes
        // and restarts the window; rejected calls leave lastClickTime unchanged.
        if ((System.currentTimeMillis() - lastClickTime) > 3000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    public CallBackListener callbackInitLaunch = new CallBackListener() {
        @Override
        public void callback(int code, boolean isHasExitBox) {
            XiyoTrace.d(BuildConfig.getXyTag(), String.format(
                    "FlyFishSDK initback ----> code:%d, isHasExitBox:%b", code,
                    isHasExitBox));
            hasExitBox = isHasExitBox;
        }
    };

    public OutFace.FlyFishSDK callbackFlyFishSDK = new OutFace.FlyFishSDK() {

        @Override
        public void initback(String status) throws RemoteException {
            XiyoTrace.d(BuildConfig.getXyTag(), String.format(
                    "FlyFishSDK initback ----> status:%s", status));
            // Only the exact string "0" counts as success; any other status, including null,
            // leaves the flag false and shows a toast.
            if ("0".equals(status)) {
                XiyoTrace.d(BuildConfig.getXyTag(), "初始化成功");
                isSdkInitialized = true;
            } else {
                XiyoTrace.d(BuildConfig.getXyTag(), "初始化失败");
                Toast.makeText(HostActivity, "游戏初始化失败...", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void loginback(String sessionid, String accountid, String status, String customstring) throws RemoteException {
            XiyoTrace.d(BuildConfig.getXyTag(), String.format("FlyFishSDK loginback ----> accountid: %s, status: %s, customstring: %s", accountid, status, customstring));
            // Closes any progress dialog still open, then clears the reference so a later callback
            // does not dismiss it again.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            // Cleared before the status is examined, so it resets for success, logout and failure
            // alike.
            XMUserListener.setLogining(false);

            // "0" stores the session id as the token and the account id as the user id in the
            // shared user data, "2" is a logout, and anything else is a failure; each case posts
            // its JniHelper call to the GL thread.
            if ("0".equals(status)) {
                XiyoTrace.d(BuildConfig.getXyTag(), "登陆成功");
                XMUser userData = XMUserListener.getUserData();
                userData.setToken(sessionid);
                userData.setUserID(accountid);
                XiyoTrace.d(BuildConfig.getXyTag(), String.format(
                        "Will call onLoginSuccess ----> customstring:%s",
                        customstring));
                HostActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniHelper.onLoginSuccess(userData, customstring);
                    }
                });
            } else if ("2".equals(status)) {
                XiyoTrace.d(BuildConfig.getXyTag(), "登陆注销");
                HostActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniHelper.onLogout(customstring);
                    }
                });
            } else {
                XiyoTrace.d(BuildConfig.getXyTag(), "登陆失败");
                Toast.makeText(HostActivity, "登录失败", Toast.LENGTH_SHORT).show();
                HostActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniHelper.onLoginFailed(status, customstring);
                    }
                });
            }
        }

        @Override
        public void payback(String msg, String status, String sum, String chargetype, String customorgerid, String customstring) throws RemoteException {
            XiyoTrace.d(BuildConfig.getXyTag(), String.format("FlyFishSDK payback ----> msg=%s, status=%s, sum=%s, chargetype=%s, customorgerid=%s, customstring=%s", msg, status, sum, chargetype, customorgerid, customstring));
            // Cleared first, so the paying flag resets whatever the outcome.
            PayCallBack.setPaying(false);
            int amount = 0;
            JSONObject jsonRet = new JSONObject();
            try {
                // Scaled by 100, the inverse of the division in pay: "6" becomes 600, and an empty
                // string leaves 0.
                if (sum.length() > 0) { amount = Integer.parseInt(sum) * 100; }

                jsonRet.put("msg", msg);
                jsonRet.put("status", status);
                jsonRet.put("sum", amount);
                jsonRet.put("chargetype", chargetype);
                jsonRet.put("customorgerid", customorgerid);
                jsonRet.put("customstring", customstring);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final String payResult = jsonRet.toString();
            // The numeric status picks the path: 0 goes to payCallBackSuccess, any other number to
            // payCallBackFail, both with the same JSON.
            final int statusCode = Integer.parseInt(status);
            HostActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    if (statusCode == 0) {
                        JniHelper.payCallBackSuccess(payResult);
                    } else {
                        JniHelper.payCallBackFail(payResult);
                    }
                }
            });
        }

        @Override
        public void queryback(String status, String sum, String chargetype, String customstring) throws RemoteException {
            // Only logs the query result; nothing is forwarded to the game.
            XiyoTrace.d(BuildConfig.getXyTag(), "FlyFishSDK queryback ----> " + status + " = " + sum + "=" + chargetype + " = " + customstring);

        }
    };



    /**
     * Before initialization the request is not queued: init is called again and customData is
     * dropped, so the game must call loginGame again after initback reports success.
     */
    public void loginGame(final String customData) throws RemoteException {
        HostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSdkInitialized) {
                    XiyoTrace.d(BuildConfig.getXyTag(), String.format("请求登录 ----> customData: %s ", customData));
                    outFace.login(HostActivity, customData, gamekey);
                } else {
                    XiyoTrace.d(BuildConfig.getXyTag(), String.format("初始化登录 ----> cpid: %s, gameid: %s, gamename: %s",
                            cpid, gameid, gamename));
                    outFace.init(cpid, gameid, gamekey, gamename);
                }
            }
        });
    }

    /**
     * nAmount is divided by 100 with truncation, so 650 is sent as "6". A call within 3 seconds of
     * the last accepted one is ignored, and a call before initialization restarts init instead of
     * paying while still using up the debounce window.
     */
    public void pay(final String orderNumber, final String callbackURL, final int nAmount, final String itemName, final String customData) throws RemoteException {
        HostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final int nAmountCount = nAmount / 100;
                if (isValidHits()) {
                    if (isSdkInitialized) {
                        outFace.pay(HostActivity,
                                orderNumber,
                                callbackURL,
                                Integer.toString(nAmountCount), itemName, customData,
                                gamekey);

                    } else {
                        outFace.init(cpid, gameid, gamekey, gamename);
                    }
                }
            }
        });
    }

    /**
     * Asks the SDK to quit from the UI thread; nothing here finishes the activity itself.
     */
    public void exit() {
        HostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outFace.outQuit(HostActivity);
            }
        });
    }


    /**
     * Passes the player info straight through on the caller's thread, unlike login and pay.
     */
    public void outInGame(String userinfo) {
        outFace.outInGame(userinfo);
    }

    /**
     * Each out* method below forwards one activity event to the SDK with the host attached; like
     * the rest, they need initiale to have set outFace.
     */
    public void outOnStart() {
        outFace.outOnStart(HostActivity);
    }

    public void outOnResume() {
        outFace.outOnResume(HostActivity);
    }

    public void outOnPause() {
        outFace.outOnPause(HostActivity);
    }

    public void outOnStop() {
        outFace.outOnStop(HostActivity);

    }

    public void outDestroy() {
        outFace.outDestroy(HostActivity);
    }

    /**
     * Request code, result code and data pass through unchanged.
     */
    public void outActivityResult(int requestCode, int resultCode, Intent data) {
        outFace.outActivityResult(HostActivity, requestCode, resultCode, data);
    }

    public void outNewIntent(Intent intent) {
        outFace.outNewIntent(HostActivity, intent);
    }

    public void outRestart() {

        // Forwarded on the caller's thread, like the other lifecycle calls.
        outFace.outRestart(HostActivity);
    }

}
