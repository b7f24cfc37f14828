/*
 * Base for payment handlers, with a process-wide isPaying flag shared by every subclass instance.
 * PayCallBackNativeImpl raises the flag before handing a payment to the SDK and lowers it if that
 * call throws RemoteException. Each change is logged in debug.
 */
package com.ixlelia.game.proxy;

import com.ixlelia.debug.BuildConfig;
import com.ixlelia.debug.XiyoTrace;

public abstract class PayCallBack {
    // 支付进行中的标志位
    private static boolean isPaying = false;
    public static boolean isPaying(){
        return PayCallBack.isPaying;
    }   // isPaying()
    public static void setPaying(boolean pay) {
        XiyoTrace.d(BuildConfig.getXyTag(), String.format("支付标志位设置: pay=%b", pay));
        PayCallBack.isPaying = pay;
    }   // setPaying()

    public abstract void Charge(String itemName, int unitPrice, int defaultNum, String callbackInfo, String notifyUrl);
    public abstract void Pay(int amount, String itemName, int number, String callbackInfo, String notifyUrl);

}
