// Stand-in for the vivo union SDK's entry point (sign-in and billing are not rebuilt): it keeps what
// it is handed, signs in the account the host's part set, and answers payments and queries unpaid
// unless a test sets the result code.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class VivoUnionSDK {

    public static String appId;
    public static OrderResultEventHandler orderResultEventHandler;
    public static VivoAccountCallback accountCallback;
    public static VivoExitCallback exitCallback;
    public static VivoPayInfo lastPayInfo;
    public static VivoQueryOrderInfo lastQueryOrderInfo;
    public static VivoRoleInfo lastRoleInfo;
    public static final ArrayList<OrderResultInfo> completedOrders = new ArrayList<OrderResultInfo>();
    /** The signed-in account; no token: sign-in is cancelled. */
    public static String userName;
    public static String openId;
    public static String authToken;
    /** Unpaid unless a test sets them. */
    public static int payResultCode = -2;
    public static int queryResultCode = 3;
    public static String channelInfo;

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
        orderResultEventHandler = handler;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        if (authToken == null) {
            accountCallback.onVivoAccountLoginCancel();
        } else {
            accountCallback.onVivoAccountLogin(userName, openId, authToken);
        }
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        lastPayInfo = payInfo;
        callback.onVivoPayResult(payResultCode, new OrderResultInfo(payInfo.cpOrderNo, null, payInfo.orderAmount));
    }

    public static void queryOrderResult(VivoQueryOrderInfo info, QueryOrderCallback callback) {
        lastQueryOrderInfo = info;
        callback.onResult(queryResultCode, new OrderResultInfo(info.cpOrderNumber, info.orderNumber, info.orderAmount));
    }

    public static void sendCompleteOrderNotification(OrderResultInfo info) {
        completedOrders.add(info);
    }

    public static String getChannelInfo(Context context) {
        return channelInfo;
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        exitCallback = callback;
    }
}
