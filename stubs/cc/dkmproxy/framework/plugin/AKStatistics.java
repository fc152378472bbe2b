// Stand-in for the host framework's payment statistics: logs each call.
package cc.dkmproxy.framework.plugin;

import android.util.Log;

import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;

public class AKStatistics {

    private static final AKStatistics instance = new AKStatistics();

    public static AKStatistics getInstance() {
        return instance;
    }

    public void setPaymentStart(String orderId, String channel, String currency, float price) {
        Log.d("AKStatistics", "paymentStart " + orderId + " " + price + " " + currency);
    }

    public void setGamePaymentStart(AkRoleParam role, AkPayParam param, String orderId, String channel,
                                    String currency, float price, int coin, String productName, int count) {
        Log.d("AKStatistics", "gamePaymentStart " + orderId + " " + productName);
    }

    public void setPayment(String orderId, String channel, String currency, float price) {
        Log.d("AKStatistics", "payment " + orderId + " " + price + " " + currency);
    }

    public void setGamePayment(AkRoleParam role, AkPayParam param, String orderId, String channel,
                               String currency, float price, int coin, String productName, int count) {
        Log.d("AKStatistics", "gamePayment " + orderId + " " + productName);
    }
}
