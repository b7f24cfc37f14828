/*
 * Starts a payment through the partner SDK. Pay validates the amount, creates a fresh random order
 * number, and stores the order details in fields that each call overwrites. It then raises the
 * shared paying flag and passes the order to PartnerInterface.sdk_ay99.pay.
 */
package com.ixlelia.game.proxy;

import android.os.RemoteException;

import com.ixlelia.debug.BuildConfig;
import com.ixlelia.debug.XiyoTrace;

import java.util.Locale;
import java.util.UUID;

public class PayCallBackNativeImpl extends PayCallBack {
    private String orderNumber = null; // 项目订单号
    private int orderAmount = 0;
    private String unitName = null;    // 请考虑对item名称中内嵌的组合关系进行处理, ex: 青海大福袋 * 10
    private int itemCount = 0;         // item的数量
    private String callBackInfo = null;
    private String callBackUrl = null;

    @Override
    public void Pay(int amount, String itemName, int number, String callbackInfo, String notifyUrl) {
        // 检查金额是否有效
        if (amount <= 0) {
            // A zero or negative amount ends the call before any field or the paying flag changes,
            // and the log line appears only in debug.
            XiyoTrace.i(BuildConfig.getXyTag(), String.format("充值金额无效(<=0): amount=%d", amount));
            return;
        }   // if amount <= 0

        // 更新相应的组装数据信息: PartnerOrder \ Amount \ Number \ unitName \ callBackUrl \ callBackInfo
        // 生成新的 OrderNumber
        orderNumber = UUID.randomUUID().toString();
        XiyoTrace.d(BuildConfig.getXyTag(), String.format("生成新的订单号： %s", orderNumber));

        orderAmount = amount;
        this.unitName = itemName;
        itemCount = number;
        callBackUrl = notifyUrl;
        callBackInfo = callbackInfo;
        XiyoTrace.d(BuildConfig.getXyTag(), String.format("开启新的支付： orderNumber=%s, amount=%d, unitName=%s, itemCount=%d, callBackUrl=%s, callBackInfo=%s", orderNumber, orderAmount,this.unitName, itemCount, callBackUrl, callBackInfo));

        try{
            // The flag is set before the SDK call so it is already up while the call runs; only a
            // RemoteException lowers it here.
            setPaying(true);

            // The SDK gets one combined product name: for example, itemName "Gem" with number 10
            // gives "Gem * 10".
            String ay99ProductName = String.format(Locale.getDefault(),"%s * %d",itemName, number);
            PartnerInterface.sdk_ay99.pay(orderNumber, notifyUrl, amount, ay99ProductName, callbackInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
            setPaying(false);
        }
    }

    @Override
    public void Charge(String itemName, int unitPrice, int defaultNum, String callbackInfo, String notifyUrl) {

    }
}
