/*
 * Forwards delivery notices and order queries to VivoUnionSDK's static methods. The query request
 * takes appId and cpId from PlatformConfig at each call and its order fields from the arguments,
 * and vivo's answer goes to the given callback.
 */
package cc.raltato.vivo.util;

import cc.dkmproxy.framework.util.PlatformConfig;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoUnionHelper {

    /**
     * 通知vivo订单已发货
     */
    public static void sendCompleteOrderNotification(OrderResultInfo orderResultInfo) {
        VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
    }

    /**
     * 查询订单结果
     */
    public static void queryOrderResult(String cpOrderNumber, String orderNumber, String orderAmount, String signature, QueryOrderCallback callback) {
        VivoQueryOrderInfo.Builder builder = new VivoQueryOrderInfo.Builder(signature);
        // Missing config keys become empty strings, not null.
        builder.appId(PlatformConfig.getInstance().getData("appId", ""))
                .cpId(PlatformConfig.getInstance().getData("cpId", ""))
                .cpOrderNumber(cpOrderNumber)
                .orderNumber(orderNumber)
                .orderAmount(orderAmount);
        VivoUnionSDK.queryOrderResult(builder.build(), callback);
    }
}
