// Stand-in for the host framework's AKHttpUtil: answers in place of the platform server.
package cc.dkmproxy.framework.util;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AKHttpUtil {

    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }

    /** 1: the channel's own pay; 2: the platform's pay list in payChannel. */
    public static int payType = 1;
    public static ArrayList<String> payChannel = new ArrayList<String>();

    public static void authLogin(SortedMap<String, String> param, SuccessCallback callback) {
        String token = param.get("cp_token");
        if (token == null || token.isEmpty()) {
            callback.onFaile("empty token");
            return;
        }
        AkSDKConfig.sUid = param.get("cp_openId");
        AkSDKConfig.sAccount = param.get("cp_openId");
        AkSDKConfig.sToken = token;
        try {
            callback.onSuccess(new JSONObject().put("uid", AkSDKConfig.sUid)
                    .put("account", AkSDKConfig.sAccount).put("token", token));
        } catch (JSONException e) {
            callback.onFaile(e.getMessage());
        }
    }

    public static void SdkParentOrderId(TreeMap<String, String> param, AkPayParam payParam, SuccessCallback callback) {
        if (payParam.getPrice() <= 0) {
            callback.onFaile("no price");
            return;
        }
        try {
            JSONObject data = new JSONObject().put("orderId", UUID.randomUUID().toString()).put("payType", payType);
            if (payType == 2) {
                data.put("payChannel", new JSONArray(payChannel));
            } else {
                data.put("pay_data", new JSONObject().put("orderNumber", UUID.randomUUID().toString())
                        .put("accessKey", UUID.randomUUID().toString()));
            }
            callback.onSuccess(data);
        } catch (JSONException e) {
            callback.onFaile(e.getMessage());
        }
    }
}
