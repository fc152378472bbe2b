/*
 * Tests ProxyPluginSDK in Robolectric against the vivo SDK and host classes under stubs, whose
 * static fields each test sets to choose vivo's answers and reads to see what was sent. setUp
 * starts a loopback HTTP server that drops each body into events and points AK_UPLOADEVENTURL at
 * it. It also resets the statics the tests touch and replaces the plugin singleton by reflection,
 * so tests do not depend on each other's order. The result codes checked are 1 init, 4 login or
 * pay refused, 7 logout, 9 paid and 11 pay failed.
 */
package cc.raltato.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.extend.AkCustomerAct;
import cc.dkmproxy.framework.recharge.AkPayChannelList;
import cc.dkmproxy.framework.recharge.AkRechargeSelectActivity;
import cc.dkmproxy.framework.util.AKHttpUtil;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.openapi.AkSDK;
import cc.raltato.vivo.util.VivoSignUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyPluginSDKTest {

    /**
     * Filled in call order by the result callback, so codes.get(i) and results.get(i) come from
     * the same call.
     */
    private final ArrayList<Integer> codes = new ArrayList<Integer>();
    private final ArrayList<JSONObject> results = new ArrayList<JSONObject>();
    /**
     * A blocking queue, because bodies are added on the server's dispatcher thread after
     * UploadEvent's own thread posts them, and uploaded() must wait for them with a timeout.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private HttpServer server;
    private Activity activity;
    private ProxyPluginSDK sdk;

    @Before
    public void setUp() throws Exception {
        // 上报服务器
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system pick a free port, which is read back from getAddress() when the
        // URL is built.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                events.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // Length -1 sends no body, so UploadEvent logs a null first line.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        HostExample.loadConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/event");
        // These are static, so a uid or login flag from an earlier test would otherwise carry
        // over.
        AkSDKConfig.sUid = AkSDKConfig.sAccount = AkSDKConfig.sToken = null;
        AkSDKConfig.onEnterRoleInfo = null;
        AkSDKConfig.getInstance().setIsInit(false);
        AkSDKConfig.getInstance().setIsLogin(false);
        AKHttpUtil.payType = 1;
        VivoUnionSDK.authToken = null;
        // Defaults that make payments fail: the cases below show that payResultCode -2 gives 11
        // and that queryResultCode 3 leaves an order unpaid.
        VivoUnionSDK.payResultCode = -2;
        VivoUnionSDK.queryResultCode = 3;
        VivoUnionSDK.lastPayInfo = null;
        VivoUnionSDK.lastRoleInfo = null;
        VivoUnionSDK.completedOrders.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AkSDK.getInstance().activity = activity;
        AkSDK.getInstance().resultCallback = new AkSDK.ResultCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                codes.add(code);
                results.add(data);
            }
        };
        // Clears the private static singleton so getInstance() builds a new plugin; renaming that
        // field makes every setUp throw NoSuchFieldException.
        Field instance = ProxyPluginSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        sdk = ProxyPluginSDK.getInstance();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * A successful login adds no result code; after this the list is just [1], as the logout and
     * pay tests show.
     */
    private void signIn() {
        VivoUnionSDK.userName = "player";
        VivoUnionSDK.openId = "open1";
        VivoUnionSDK.authToken = "token1";
        sdk.initChannelSDK();
        sdk.login();
    }

    /** 等到上报服务器收到这个事件 */
    private Map<String, String> uploaded(String event) throws Exception {
        HashMap<String, String> form = new HashMap<String, String>();
        while (!event.equals(form.get("event"))) {
            String body = events.poll(10, TimeUnit.SECONDS);
            assertNotNull(body);
            for (String pair : body.split("&")) {
                // With limit 2, an empty value such as "uid=" still splits into two parts, so
                // index 1 exists.
                String[] keyValue = pair.split("=", 2);
                form.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return form;
    }

    @Test
    public void startUpStartsVivoWithAppIdAndRegistersMissedOrderHandler() {
        sdk.applicationOnCreate(activity.getApplication());
        assertEquals("105000001", VivoUnionSDK.appId);
        assertNotNull(VivoUnionSDK.orderResultEventHandler);
    }

    @Test
    public void missedOrderIsCompletedAndReportedOnlyWhenPaid() throws Exception {
        sdk.applicationOnCreate(activity.getApplication());
        // cpOrderNumber O1, transNo T1, productPrice 600.
        OrderResultInfo order = new OrderResultInfo("O1", "T1", "600");
        VivoUnionSDK.orderResultEventHandler.process(order);
        // With queryResultCode still 3 from setUp, the missed order is not completed.
        assertTrue(VivoUnionSDK.completedOrders.isEmpty());

        VivoUnionSDK.queryResultCode = 0;
        VivoUnionSDK.orderResultEventHandler.process(order);
        assertEquals("cp1", VivoUnionSDK.lastQueryOrderInfo.cpId);
        assertEquals("T1", VivoUnionSDK.completedOrders.get(0).getTransNo());
        Map<String, String> event = uploaded("vivo_data_pay");
        // The order's productPrice string is passed on unchanged, whereas a direct pay puts the
        // float price "6.0" into game_ver.
        assertEquals("600", event.get("game_ver"));
    }

    @Test
    public void initReportsCodeOneWithTheGameIds() throws Exception {
        sdk.initChannelSDK();
        assertTrue(AkSDKConfig.getInstance().isInit);
        assertEquals(Arrays.asList(1), codes);
        JSONObject info = results.get(0);
        assertEquals("100", info.getString("game_id"));
        assertEquals("9", info.getString("partner_id"));
        assertEquals("vivo", info.getString("channel_id"));
        // game_pkg comes from the AK_GAME_PKG config key; the other ids match the AkSDKConfig
        // values that loadConfig sets.
        assertEquals("demo_pkg", info.getString("game_pkg"));
    }

    @Test
    public void loginVerifiesTheTokenAndReportsTheLoginEvent() throws Exception {
        signIn();
        assertTrue(AkSDKConfig.getInstance().isLogin);
        assertEquals("open1", AkSDKConfig.sUid);
        Map<String, String> event = uploaded("vivo_data_login");
        assertEquals("open1", event.get("uid"));
        assertEquals("100", event.get("game_id"));
        assertEquals("0", event.get("ext2"));
    }

    @Test
    public void loginCancelledOrWithoutTokenIsCodeFour_game664ResendsInit() {
        // With game id 664, the expected codes gain a second 1, which the test name ties to init
        // being resent. Login while authToken is still null from setUp and a login answer with an
        // empty token, which AKHttpUtil.authLogin refuses, each add a 4.
        PlatformConfig.getInstance().data.put("AK_GAMEID", "664");
        sdk.initChannelSDK();
        sdk.login();
        VivoUnionSDK.accountCallback.onVivoAccountLogin("player", "open1", "");
        assertEquals(Arrays.asList(1, 1, 4, 4), codes);
        assertFalse(AkSDKConfig.getInstance().isLogin);
    }

    @Test
    public void logoutFromVivoAndFromTheGameIsCodeSeven() throws Exception {
        signIn();
        VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
        sdk.logout();
        // Vivo's sign-out and the game's own logout each give 7, with the uid and account captured
        // at sign-in.
        assertEquals(Arrays.asList(1, 7, 7), codes);
        for (int i = 1; i < 3; i++) {
            assertEquals("open1", results.get(i).getString("uid"));
            assertEquals("open1", results.get(i).getString("account"));
        }
        assertFalse(AkSDKConfig.getInstance().isLogin);
    }

    @Test
    public void paidPaymentIsCodeNineReportedAndCompleted() throws Exception {
        signIn();
        VivoUnionSDK.payResultCode = 0;
        AkPayParam param = HostExample.item();
        sdk.localpay(param);
        assertEquals(Arrays.asList(1, 9), codes);
        // A price of 6 becomes orderAmount "600", in hundredths. For 1.05f, the float times 100 is
        // just under 105, so the expected "105" needs rounding rather than truncation.
        assertEquals("600", VivoUnionSDK.lastPayInfo.orderAmount);
        assertEquals("open1", VivoUnionSDK.lastPayInfo.extUid);
        assertEquals(ProxyPluginSDK.getSignature(param, null), VivoUnionSDK.lastPayInfo.vivoSignature);
        // The test requires param's order id to be the one vivo was told to complete.
        assertEquals(param.getOrderID(), VivoUnionSDK.completedOrders.get(0).getCpOrderNumber());
        Map<String, String> event = uploaded("vivo_data_pay");
        assertEquals("6.0", event.get("game_ver"));
        param.price = 1.05f;
        sdk.localpay(param);
        assertEquals("105", VivoUnionSDK.lastPayInfo.orderAmount);
    }

    @Test
    public void paymentResultsBeforeLoginCancelledUnknownAndUnpaid() {
        sdk.initChannelSDK();
        sdk.localpay(HostExample.item());
        assertNull(VivoUnionSDK.lastPayInfo);
        assertEquals(Arrays.asList(1, 4), codes);

        signIn();
        AkPayParam refused = HostExample.item();
        // A price of 0 makes AKHttpUtil.SdkParentOrderId fail before vivo is asked, giving 11.
        refused.price = 0;
        sdk.localpay(refused);
        assertNull(VivoUnionSDK.lastPayInfo);
        assertEquals(Arrays.asList(1, 4, 1, 11), codes);
        // Rows are {payResultCode, queryResultCode, expected code}. Vivo's -100 leads to an order
        // query: a query answer of 0 makes the order paid (9), and 3 does not (11). Codes -1 and
        // -2 give 11 even with query 0. Only the -100/0 row completes an order, hence size 1
        // below.
        int[][] cases = {{-1, 0, 11}, {-100, 0, 9}, {-100, 3, 11}, {-2, 0, 11}};
        for (int[] c : cases) {
            VivoUnionSDK.payResultCode = c[0];
            VivoUnionSDK.queryResultCode = c[1];
            sdk.localpay(HostExample.item());
            assertEquals(c[2], (int) codes.get(codes.size() - 1));
        }
        assertEquals(1, VivoUnionSDK.completedOrders.size());
    }

    @Test
    public void payTypeTwoOpensThePlatformPayList() {
        signIn();
        AKHttpUtil.payType = 2;
        // payType 2 makes AKHttpUtil answer with this channel list in place of vivo pay data, and
        // the test expects the list and the param to reach the platform's pay screen.
        AKHttpUtil.payChannel = new ArrayList<String>(Arrays.asList("alipay", "wechat"));
        AkPayParam param = HostExample.item();
        sdk.localpay(param);
        assertEquals(Arrays.asList("alipay", "wechat"), AkPayChannelList.serverPayList);
        assertSame(param, AkRechargeSelectActivity.akPayParam);
        assertEquals(AkRechargeSelectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roleIsReportedOnCreateEnterAndLevelUp() {
        AkRoleParam role = HostExample.role();
        AkSDKConfig.onEnterRoleInfo = role;
        sdk.enterGame();
        // Before init, enterGame sends nothing even with a role set.
        assertNull(VivoUnionSDK.lastRoleInfo);

        sdk.initChannelSDK();
        sdk.createRole();
        assertEquals("hero", VivoUnionSDK.lastRoleInfo.roleName);
        assertEquals("1", VivoUnionSDK.lastRoleInfo.serverId);
        role.roleLevel = 13;
        sdk.roleUpLevel();
        // The int level reaches vivo as the string "13".
        assertEquals("13", VivoUnionSDK.lastRoleInfo.roleLevel);

        AkSDKConfig.onEnterRoleInfo = null;
        VivoUnionSDK.lastRoleInfo = null;
        sdk.enterGame();
        assertNull(VivoUnionSDK.lastRoleInfo);
    }

    @Test
    public void customerServiceOpensAkCustomerAct() {
        sdk.openCustomerserviceCenter();
        assertEquals(AkCustomerAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paySignatureFollowsTheVivoRule() {
        AkPayParam param = HostExample.item();
        param.orderID = "O1001";
        // Fixed digests: changing the key order, the skipped keys, the separator or the charset
        // changes them. In the second case b is empty and signature is excluded, so only a=1 is
        // signed.
        assertEquals("b853d74ab4259db7c4f1ab71ed0398dc", ProxyPluginSDK.getSignature(param, "T9"));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("a", "1");
        params.put("b", "");
        params.put("signature", "x");
        assertEquals("a5324788a94614b3911426e982d43d4c", VivoSignUtils.getVivoSign(params, "k"));
    }

    @Test
    public void backPressedAsksVivoExitAfterInitAndCancelKeepsTheGame() {
        // Returns false before init and true after, once vivo's exit dialog has been asked for.
        assertFalse(sdk.onBackPressed());
        sdk.initChannelSDK();
        assertTrue(sdk.onBackPressed());
        VivoUnionSDK.exitCallback.onExitCancel();
        assertFalse(activity.isFinishing());
    }
}
