/*
 * Connects the host framework's AkSDK calls to VivoUnionSDK, covering initialisation, login with a
 * server token check, order creation and payment, role reporting and exit. Control goes from AkSDK
 * into these methods, then into VivoUnionSDK or AKHttpUtil, and comes back through callbacks that
 * pass numeric result codes to AkSDK's result callback. The singleton holds the Activity and login
 * state between calls. initChannelSDK must run before login, payment, role reporting or the exit
 * dialog can use mActivity. A payment runs from localpay to a server order request, then to
 * requestOrderIdSuccess, and then either to SdkPay or to the server pay-channel screen. Each Vivo
 * request is signed with values read from PlatformConfig.
 */
package cc.raltato.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.extend.AkCustomerAct;
import cc.dkmproxy.framework.plugin.AKStatistics;
import cc.dkmproxy.framework.recharge.AkPayChannelList;
import cc.dkmproxy.framework.recharge.AkRechargeSelectActivity;
import cc.dkmproxy.framework.util.AKHttpUtil;
import cc.dkmproxy.framework.util.AKLogUtil;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.framework.util.StringUtil;
import cc.dkmproxy.openapi.AkSDK;
import cc.raltato.vivo.util.VivoSignUtils;
import cc.raltato.vivo.util.VivoUnionHelper;

import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {

    private static final String TAG = ProxyPluginSDK.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused after that; the private constructor stops
     * other code from creating a second one.
     */
    private static ProxyPluginSDK instance;
    /**
     * Set only in initChannelSDK and null before then, which is why role reporting and
     * onBackPressed check it first.
     */
    private Activity mActivity;
    /**
     * mUid and mAccount are copied from AkSDKConfig after a successful token check, and logout()
     * sends them back in its code 7 result.
     */
    private String mUid = "";
    private String mAccount = "";
    private String mToken = "";
    /**
     * The Vivo openId of the current login. Each VivoPayInfo carries it as extUid, and both logout
     * paths reset it to empty.
     */
    private String mOpenId = "";

    private ProxyPluginSDK() {
    }

    public void attachBaseContext(Context paramContext) {

    }

    /**
     * Starts VivoUnionSDK with the configured appId and registers a process-wide order handler, so
     * this must run before any payment can produce order events.
     */
    public void applicationOnCreate(Context context) {
        String appId = PlatformConfig.getInstance().getData("appId", "");
        VivoUnionSDK.initSdk(context, appId, false);
        // For each order result event, the handler builds a signed order query and confirms the
        // order only when the query reports success.
        VivoUnionSDK.registerOrderResultEventHandler(new OrderResultEventHandler() {
            @Override
            public void process(OrderResultInfo orderResultInfo) {
                HashMap<String, String> inputMap = new HashMap<String, String>();
                inputMap.put("appId", PlatformConfig.getInstance().getData("appId", ""));
                inputMap.put("cpId", PlatformConfig.getInstance().getData("cpId", ""));
                inputMap.put("cpOrderNumber", orderResultInfo.getCpOrderNumber());
                inputMap.put("orderNumber", orderResultInfo.getTransNo());
                inputMap.put("orderAmount", orderResultInfo.getProductPrice());
                // The signature covers these six fields, including the fixed version. The builder
                // below carries the same appId, cpId and order values, so any change must be made
                // in both places.
                inputMap.put("version", "1.0.0");
                String appKey = PlatformConfig.getInstance().getData("appKey", "");
                String signature = VivoSignUtils.getVivoSign(inputMap, appKey);

                VivoQueryOrderInfo.Builder builder = new VivoQueryOrderInfo.Builder(signature);
                builder.appId(PlatformConfig.getInstance().getData("appId", ""))
                        .cpId(PlatformConfig.getInstance().getData("cpId", ""))
                        .cpOrderNumber(orderResultInfo.getCpOrderNumber())
                        .orderNumber(orderResultInfo.getTransNo())
                        .orderAmount(orderResultInfo.getProductPrice());
                VivoQueryOrderInfo vivoQueryOrderInfo = builder.build();
                VivoUnionSDK.queryOrderResult(vivoQueryOrderInfo, new QueryOrderCallback() {
                    @Override
                    public void onResult(int resultCode, OrderResultInfo orderInfo) {
                        // Only result code 0 tracks the pay event and sends the completion
                        // notification; every other code does nothing.
                        switch (resultCode) {
                            case 0:
                                //充值上报Excel
                                String channelInfo = VivoUnionSDK.getChannelInfo(mActivity);
                                // mActivity stays null until initChannelSDK runs. ext2 falls back
                                // to "0" when getChannelInfo returns null, and game_ver carries
                                // the product price taken from the order result.
                                TreeMap<String, String> params = new TreeMap<>();
                                params.put("ext2", channelInfo == null ? "0" : channelInfo);/*渠道号*/
                                params.put("game_ver", "" + orderInfo.getProductPrice());/*真实价格*/
                                // 开始上报

                                UploadEvent.trackEventForParam("vivo_data_pay", params);
                                // The completion notification is sent only from the success
                                // branch, after the tracking event.
                                VivoUnionSDK.sendCompleteOrderNotification(orderInfo);
                                break;
                            default:
                                break;
                        }
                    }

                });

            }
        });

    }

    /**
     * Lazy creation with no synchronisation, so the first call is expected to happen on one
     * thread.
     */
    public static ProxyPluginSDK getInstance() {
        if (null == instance) {
            instance = new ProxyPluginSDK();
        }
        return instance;
    }

    public void init() {

    }

    /**
     * Takes the Activity from AkSDK, registers the Vivo account callbacks that drive login and
     * logout, and then reports that init is done.
     */
    public void initChannelSDK() {
        mActivity = AkSDK.getInstance().getActivity();
        VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                // An empty token is handled like a cancel: code 4 with a failure message.
                // Otherwise the openId is kept, and the token and openId go to the server check as
                // cp_token and cp_openId.
                if (!TextUtils.isEmpty(authToken)) {
                    mOpenId = openId;
                    SortedMap<String, String> param = new TreeMap<>();
                    param.put("cp_token", authToken);
                    param.put("cp_openId", openId);
                    loginVerifyToken(param);
                } else {
                    AkSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                AkSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
            }

            @Override
            public void onVivoAccountLogout(int errorMsgCode) {
                // Reports code 7 with the uid and account read from AkSDKConfig, whereas logout()
                // uses the copies held in mUid and mAccount.
                JSONObject js = new JSONObject();
                try {
                    js.put("uid", AkSDKConfig.sUid);
                    js.put("account", AkSDKConfig.sAccount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mOpenId = "";
                AkSDKConfig.getInstance().setIsLogin(false);
                AkSDK.getInstance().getResultCallback().onResult(7, js);
            }
        });
        AKLogUtil.e("result", "init success");
        // The init flag is set before the JSON is built. If a JSONException occurs, the code 1
        // report is skipped but the SDK is still marked as initialised.
        AkSDKConfig.getInstance().setIsInit(true);
        JSONObject initInfo = new JSONObject();
        try {
            initInfo.put("game_id", AkSDKConfig.AK_GAMEID);
            initInfo.put("partner_id", AkSDKConfig.AK_PARTNERID);
            initInfo.put("channel_id", AkSDKConfig.AK_CHANNEL_ID);
            initInfo.put("game_pkg", PlatformConfig.getInstance().getData("AK_GAME_PKG", ""));
            AkSDK.getInstance().getResultCallback().onResult(1, initInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 校验token
     *
     * @param param
     */
    public void loginVerifyToken(SortedMap<String, String> param) {
        //校验token
        AKHttpUtil.authLogin(param, new AKHttpUtil.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                AKLogUtil.e("loginVerifyToken", "onSuccess data: " + data);
                AKLogUtil.e("校验成功！");
                // Copies whatever uid and account AkSDKConfig holds when authLogin succeeds, sets
                // the login flag, and tracks a vivo_data_login event with the channel; a failed
                // check only logs.
                mUid = AkSDKConfig.sUid;
                mAccount = AkSDKConfig.sAccount;
                AkSDKConfig.getInstance().setIsLogin(true);
                //登陆上报Excel
                String channelInfo = VivoUnionSDK.getChannelInfo(mActivity);
                TreeMap<String, String> params = new TreeMap<>();
                params.put("ext2", channelInfo == null ? "0" : channelInfo);/*渠道号*/
                // 开始上报
                UploadEvent.trackEventForParam("vivo_data_login", params);
            }

            @Override
            public void onFaile(String msg) {
                AKLogUtil.e("loginVerifyToken", "onFaile msg: " + msg);
            }
        });
    }

    /**
     * 登录
     */
    public void login() {
        // When the configured AK_GAMEID equals "664", the init result with code 1 is reported
        // again before the Vivo login starts.
        if (PlatformConfig.getInstance().getData("AK_GAMEID", "").equals("664")) {
            JSONObject initInfo = new JSONObject();
            try {
                initInfo.put("game_id", AkSDKConfig.AK_GAMEID);
                initInfo.put("partner_id", AkSDKConfig.AK_PARTNERID);
                initInfo.put("channel_id", AkSDKConfig.AK_CHANNEL_ID);
                initInfo.put("game_pkg", PlatformConfig.getInstance().getData("AK_GAME_PKG", ""));
                AkSDK.getInstance().getResultCallback().onResult(1, initInfo);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AKLogUtil.e("result" + "VIVO开始登陆");
        // The login outcome arrives later in the account callback registered by initChannelSDK,
        // not through a return value here.
        VivoUnionSDK.login(AkSDK.getInstance().getActivity());

    }

    /**
     * Sends code 7 with the uid and account stored at the last successful token check, then clears
     * the openId and the login flag. It does not call into VivoUnionSDK.
     */
    public void logout() {
        // 退出登陆
        JSONObject js = new JSONObject();
        try {
            js.put("uid", mUid);
            js.put("account", mAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mOpenId = "";
        AkSDKConfig.getInstance().setIsLogin(false);
        AkSDK.getInstance().getResultCallback().onResult(7, js);
    }

    /**
     * ClickEnterGameButton, CheckUpdateStart and CheckUpdateFinish are no-ops in this adapter.
     */
    public void ClickEnterGameButton() {
    }

    public void CheckUpdateStart() {
    }

    public void CheckUpdateFinish() {
    }

    /**
     * If there is no uid or token, this starts a login and returns without creating an order, so
     * the caller has to request payment again after login.
     */
    public void localpay(final AkPayParam param) {
        if (AkSDKConfig.sUid == null || TextUtils.isEmpty(AkSDKConfig.sToken)) {
            login();
            return;
        }
        //生成时间戳
        final long createTime = System.currentTimeMillis();
        // The same millisecond timestamp is stored on param and formatted as yyyyMMddHHmmss in the
        // device's default time zone for cp_createTime.
        param.setCreteTime(createTime);
        //转化为正常格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String cpCreateTime = sdf.format(new Date(createTime));


        TreeMap<String, String> parmsSign = new TreeMap<>();
        parmsSign.put("cp_createTime", cpCreateTime);
        // Asks the server for an order id. On success the response goes to requestOrderIdSuccess;
        // on failure only code 11 is reported, and no Vivo call is made.
        AKHttpUtil.SdkParentOrderId(parmsSign, param, new AKHttpUtil.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                requestOrderIdSuccess(param, data);
            }

            @Override
            public void onFaile(String msg) {
                Log.e(TAG, "下单失败：" + msg);
                AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
            }
        });
    }

    /**
     * Reads the server order response and picks a payment route from payType, storing the returned
     * order id on param first so that every later step uses it.
     */
    private void requestOrderIdSuccess(AkPayParam param, JSONObject data) {
        try {
            Log.e(TAG, data.toString());
            String orderId = "";
            // If payType is missing it defaults to 1, which is direct Vivo payment. Values other
            // than 1 and 2 match no case, so nothing happens and no result is sent.
            int payType = 1;
            if (data.has("orderId")) {
                orderId = data.getString("orderId");
            }
            // A response without orderId leaves an empty id, and that empty id becomes the cp
            // order number and part of the signed extInfo.
            param.setOrderID(orderId);
            if (data.has("payType")) {
                payType = data.getInt("payType");
            }
            switch (payType) {
                case 1:
                    JSONObject payData = new JSONObject();
                    if (data.has("pay_data")) {
                        payData = data.getJSONObject("pay_data");
                    }
                    // optString returns empty strings when pay_data or its keys are absent, so
                    // SdkPay can still be reached with an empty transNo and accessKey.
                    final String accessKey = payData.optString("accessKey");
                    final String transNo = payData.optString("orderNumber");
                    SdkPay(param, transNo, accessKey);
                    break;
                case 2:    //服务器支付列表
                    AKLogUtil.d(data.toString());
                    JSONArray payChannels = new JSONArray();
                    if (data.has("payChannel")) {
                        payChannels = data.getJSONArray("payChannel");
                    }
                    ArrayList<String> payList = new ArrayList<>();
                    for (int i = 0; i < payChannels.length(); i++) {
                        // Each channel entry is cast to String and stored at the same index, which
                        // keeps the server's order.
                        payList.add(i, (String) payChannels.get(i));
                    }

                    // The channel list and param are passed through static setters before the
                    // selection Activity starts, so these setters must run before startActivity.
                    AkPayChannelList.setServerPayList(payList);
                    Intent intent = new Intent(mActivity, AkRechargeSelectActivity.class);
                    AkRechargeSelectActivity.setAkPayParam(param);
                    mActivity.startActivity(intent);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the price to fen and builds the notify URL and signature from config. It then
     * starts payV2, whose callback reports codes 9 or 11 and tracks payment statistics.
     */
    public void SdkPay(final AkPayParam param, String transNo, String accessKey) {
        //服务器返回orderID 请求sdk支付参数
        String appId = PlatformConfig.getInstance().getData("appId", "");
        //金额单位转换
        int amount = Math.round(param.getPrice() * 100);
        String AK_NEWPAYNOTICEURL = PlatformConfig.getInstance().getData("AK_NEWPAYNOTICEURL", "");
        String AK_PARTNERID = PlatformConfig.getInstance().getData("AK_PARTNERID", "9");
        String AK_GAME_PKG = PlatformConfig.getInstance().getData("AK_GAME_PKG", "");

        // With a notice base B, partner id 9 and package P, notifyUrl becomes B/9/P; AK_PARTNERID
        // falls back to "9" when it is not configured.
        String notifyUrl = AK_NEWPAYNOTICEURL + "/" + AK_PARTNERID + "/" + AK_GAME_PKG;

        final String signature = getSignature(param, transNo);

        // Every value here must equal the matching entry that getSignature signs (vipLevel is
        // signed as vip and roleLevel as level), so edits must be made in both methods together.
        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(appId)
                .setCpOrderNo(param.getOrderID())
                .setExtInfo(param.getOrderID() + "|" + appId)
                .setNotifyUrl(notifyUrl)
                .setOrderAmount(amount + "")
                .setProductDesc(param.getProductDesc())
                .setProductName(param.getProductName())
                .setBalance("0")
                .setVipLevel("vip0")
                .setRoleLevel(param.getRoleLevel() + "")
                .setParty("工会")
                .setRoleId(param.getRoleId())
                .setRoleName(param.getRoleName())
                .setServerName(param.getServerName())
                .setVivoSignature(signature)
                .setExtUid(mOpenId)
                .build();

        // Payment-start statistics are sent only when a role has been entered and its info is held
        // in AkSDKConfig.
        if (AkSDKConfig.onEnterRoleInfo != null) {
            //支付开始上报
            AKStatistics.getInstance().setPaymentStart(param.getOrderID(), "vivo", "CNY", param.getPrice());
            AKStatistics.getInstance().setGamePaymentStart(AkSDKConfig.onEnterRoleInfo, param, param.getOrderID(), "vivo", "CNY", param.getPrice(), 0, param.getProductName(), 1);
        }


        VivoUnionSDK.payV2(mActivity, vivoPayInfo, new VivoPayCallback() {

            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                // Result code 0 means success, -1 means cancel (code 11), -100 starts an order
                // query, and any other code reports failure.
                if (resultCode == 0) {
                    //支付成功上报
                    AKStatistics.getInstance().setPayment(param.getOrderID(), "vivo", "CNY", param.getPrice());
                    AKStatistics.getInstance().setGamePayment(AkSDKConfig.onEnterRoleInfo, param, param.getOrderID(), "vivo", "CNY", param.getPrice(), 0, param.getProductName(), 1);

                    AkSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
                    //上报Excel
                    String channelInfo = VivoUnionSDK.getChannelInfo(mActivity);
                    TreeMap<String, String> params = new TreeMap<>();
                    params.put("ext2", channelInfo == null ? "0" : channelInfo);/*渠道号*/
                    params.put("game_ver", param.getPrice() + "");/*真实价格*/
                    // 开始上报
                    UploadEvent.trackEventForParam("vivo_data_pay", params);

                    // Completion here goes through VivoUnionHelper, while the order handler in
                    // applicationOnCreate calls VivoUnionSDK directly.
                    VivoUnionHelper.sendCompleteOrderNotification(orderResultInfo);
                } else if (resultCode == -1) {
                    AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'取消支付'}"));
                } else if (resultCode == -100) {
                    // 查询订单结果
                    VivoUnionHelper.queryOrderResult(param.getOrderID(), orderResultInfo.getTransNo(), param.getPrice() + "", signature, new QueryOrderCallback() {
                        // The query reuses the payment signature and passes the price as yuan
                        // text, not fen: a price of 6.0 is sent as "6.0", not "600".
                        @Override
                        public void onResult(int resultCode, OrderResultInfo orderInfo) {
                            // Code 0 repeats the success path above, code 3 reports failure with
                            // code 11, and any other query code sends no result to AkSDK.
                            switch (resultCode) {
                                case 0:
                                    //支付成功上报
                                    AKStatistics.getInstance().setPayment(param.getOrderID(), "vivo", "CNY", param.getPrice());
                                    AKStatistics.getInstance().setGamePayment(AkSDKConfig.onEnterRoleInfo, param, param.getOrderID(), "vivo", "CNY", param.getPrice(), 0, param.getProductName(), 1);

                                    AkSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
                                    //上报Excel
                                    String channelInfo = VivoUnionSDK.getChannelInfo(mActivity);
                                    TreeMap<String, String> params = new TreeMap<>();
                                    params.put("ext2", channelInfo == null ? "0" : channelInfo);/*渠道号*/
                                    params.put("game_ver", param.getPrice() + "");/*真实价格*/
                                    // 开始上报
                                    UploadEvent.trackEventForParam("vivo_data_pay", params);

                                    VivoUnionHelper.sendCompleteOrderNotification(orderInfo);
                                    break;
                                case 3:
                                    AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                                    break;
                            }
                        }

                    });
                } else {
                    // Any pay result other than 0, -1 or -100 reports code 11 with a failure
                    // message.
                    AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                }
            }
        });

    }

    /**
     * Reports the entered role to VivoUnionSDK, but only when role info exists and initChannelSDK
     * has set mActivity; otherwise it does nothing.
     */
    public void createRole() {
        if (AkSDKConfig.onEnterRoleInfo != null && mActivity != null) {

            VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(
                    AkSDKConfig.onEnterRoleInfo.getRoleId(),//角色id
                    AkSDKConfig.onEnterRoleInfo.getRoleLevel() + "",//角色等级,字符型数字
                    AkSDKConfig.onEnterRoleInfo.getRoleName(),//角色名称
                    AkSDKConfig.onEnterRoleInfo.getServerId(),//区服id
                    AkSDKConfig.onEnterRoleInfo.getServerName());
            VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
        }

    }

    /**
     * Sends the same role report as createRole, with the same two preconditions.
     */
    public void enterGame() {
        if (AkSDKConfig.onEnterRoleInfo != null && mActivity != null) {

            VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(
                    AkSDKConfig.onEnterRoleInfo.getRoleId(),//角色id
                    AkSDKConfig.onEnterRoleInfo.getRoleLevel() + "",//角色等级,字符型数字
                    AkSDKConfig.onEnterRoleInfo.getRoleName(),//角色名称
                    AkSDKConfig.onEnterRoleInfo.getServerId(),//区服id
                    AkSDKConfig.onEnterRoleInfo.getServerName());
            VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
        }
    }

    /**
     * Sends the same role report again, so the level sent is whatever onEnterRoleInfo currently
     * holds.
     */
    public void roleUpLevel() {
        if (AkSDKConfig.onEnterRoleInfo != null && mActivity != null) {

            VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(
                    AkSDKConfig.onEnterRoleInfo.getRoleId(),//角色id
                    AkSDKConfig.onEnterRoleInfo.getRoleLevel() + "",//角色等级,字符型数字
                    AkSDKConfig.onEnterRoleInfo.getRoleName(),//角色名称
                    AkSDKConfig.onEnterRoleInfo.getServerId(),//区服id
                    AkSDKConfig.onEnterRoleInfo.getServerName());
            VivoUnionSDK.reportRoleInfo(vivoRoleInfo);

        }
    }


    /**
     * Opens the framework's customer service Activity on top of AkSDK's current Activity, and does
     * nothing if there is none.
     */
    public void openCustomerserviceCenter() {

        if (AkSDK.getInstance().getActivity() != null) {
            Intent intent = new Intent(AkSDK.getInstance().getActivity(), AkCustomerAct.class);
            AkSDK.getInstance().getActivity().startActivity(intent);
        }
    }

    /**
     * Builds the map that VivoSignUtils signs with appKey. It recomputes amount and notifyUrl in
     * exactly the way SdkPay does. transNo is accepted but is not put into the map.
     */
    public static String getSignature(AkPayParam param, String transNo) {
        // Price is converted to fen and rounded, so 6.0 gives "600" and 12.5 gives "1250".
        int amount = Math.round(param.getPrice() * 100);
        String appId = PlatformConfig.getInstance().getData("appId", "");
        String appKey = PlatformConfig.getInstance().getData("appKey", "");
        String AK_NEWPAYNOTICEURL = PlatformConfig.getInstance().getData("AK_NEWPAYNOTICEURL", "");
        String AK_PARTNERID = PlatformConfig.getInstance().getData("AK_PARTNERID", "9");
        String AK_GAME_PKG = PlatformConfig.getInstance().getData("AK_GAME_PKG", "");
        String notifyUrl = AK_NEWPAYNOTICEURL + "/" + AK_PARTNERID + "/" + AK_GAME_PKG;

        HashMap<String, String> inputMap = new HashMap<String, String>();
        inputMap.put("appId", appId);
        inputMap.put("cpOrderNumber", param.getOrderID());
        inputMap.put("extInfo", param.getOrderID() + "|" + appId);
        inputMap.put("notifyUrl", notifyUrl);
        inputMap.put("orderAmount", amount + "");
        inputMap.put("productDesc", param.getProductDesc());
        inputMap.put("productName", param.getProductName());
        inputMap.put("balance", "0");
        inputMap.put("vip", "vip0");
        inputMap.put("level", param.getRoleLevel() + "");
        inputMap.put("party", "工会");
        inputMap.put("roleId", param.getRoleId());
        inputMap.put("roleName", param.getRoleName());
        inputMap.put("serverName", param.getServerName());
        return VivoSignUtils.getVivoSign(inputMap, appKey);
    }


    /**
     * onNewIntent, onPause, onResume, onStop, onStart and onRestart do nothing in this adapter.
     */
    public void onNewIntent(Intent intent) {

    }


    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Ends the whole process instead of returning to the framework; any code after this call does
     * not run.
     */
    public void onDestroy() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    public void onStop() {

    }

    public void onStart() {

    }

    public void onRestart() {

    }


    /**
     * Shows the Vivo exit dialog. Confirming it finishes the Activity and kills the process;
     * cancelling it does nothing.
     */
    public boolean onBackPressed() {
        if (mActivity != null) {
            VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
                @Override
                public void onExitConfirm() {
                    if (mActivity != null) {
                        mActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }

                @Override
                public void onExitCancel() {

                }
            });
            // Returns true when the exit dialog took the back press. With no Activity it returns
            // false, so the caller handles the press itself.
            return true;
        }

        return false;
    }

}
