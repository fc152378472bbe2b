/*
 * Fills the shared singletons a host would fill (PlatformConfig data, AkSDKConfig ids, and AkSDK's
 * activity and callback) and drives ProxyPluginSDK through one session. It prints each step and
 * what the vivo SDK's static fields received instead of asserting. The tests show why the order
 * matters: enterGame before init and localpay before login send nothing to vivo.
 * ProxyPluginSDKTest reuses loadConfig, role and item.
 */
package cc.raltato.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.openapi.AkSDK;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 宿主的部分: 加载渠道配置, 交给插件游戏的Activity和回调, 按宿主的顺序调用插件. 不是测试.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /** 宿主加载的渠道配置和id */
    static void loadConfig(String uploadEventUrl) {
        HashMap<String, String> config = PlatformConfig.getInstance().data;
        // The map belongs to a process-wide singleton, so clearing drops keys left by an earlier
        // run; the test setUp calls this before every test.
        config.clear();
        config.put("appId", "105000001");
        config.put("cpId", "cp1");
        config.put("appKey", "k3y");
        config.put("AK_NEWPAYNOTICEURL", "https://pay.example.com/notify");
        config.put("AK_PARTNERID", "9");
        config.put("AK_GAME_PKG", "demo_pkg");
        config.put("AK_GAMEID", "100");
        config.put("AK_UPLOADEVENTURL", uploadEventUrl);
        // UploadEvent reads these ids from AkSDKConfig rather than from the map above, so both
        // places are given the same values.
        AkSDKConfig.AK_GAMEID = "100";
        AkSDKConfig.AK_PARTNERID = "9";
        AkSDKConfig.AK_CHANNEL_ID = "vivo";
    }

    static AkRoleParam role() {
        AkRoleParam role = new AkRoleParam();
        role.roleId = "r1";
        role.roleLevel = 12;
        role.roleName = "hero";
        role.serverId = "1";
        role.serverName = "s1";
        return role;
    }

    static AkPayParam item() {
        AkPayParam item = new AkPayParam();
        // The tests expect vivo's orderAmount "600" from this price of 6, and "105" from 1.05.
        item.price = 6f;
        item.productName = "60 gems";
        item.productDesc = "60 gems pack";
        item.roleId = "r1";
        item.roleName = "hero";
        item.roleLevel = 12;
        item.serverName = "s1";
        return item;
    }

    @Test
    public void run() throws Exception {
        // UploadEvent only logs whether an upload reached this loopback address, so the run goes
        // on either way.
        loadConfig("http://127.0.0.1:9/event");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AkSDK.getInstance().activity = game;
        AkSDK.getInstance().resultCallback = new AkSDK.ResultCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                System.out.println("  -> code " + code + " " + data);
            }
        };

        ProxyPluginSDK sdk = ProxyPluginSDK.getInstance();
        sdk.applicationOnCreate(game.getApplication());
        System.out.println("applicationOnCreate: vivo started with appId " + VivoUnionSDK.appId);
        System.out.println("initChannelSDK");
        sdk.initChannelSDK();
        System.out.println("login");
        // Set before login, as the tests' signIn does; the tests then expect AkSDKConfig.sUid to
        // equal this openId.
        VivoUnionSDK.userName = "player";
        VivoUnionSDK.openId = "open1";
        VivoUnionSDK.authToken = "token1";
        sdk.login();
        System.out.println("  -> logged in: " + AkSDKConfig.getInstance().isLogin + ", uid " + AkSDKConfig.sUid);

        // Read by enterGame; with no role set, nothing is sent to vivo and lastRoleInfo below
        // would be null.
        AkSDKConfig.onEnterRoleInfo = role();
        System.out.println("enterGame");
        sdk.enterGame();
        VivoRoleInfo sent = VivoUnionSDK.lastRoleInfo;
        System.out.println("  -> role sent to vivo: " + sent.roleId + " " + sent.roleName + " lv" + sent.roleLevel + " @" + sent.serverName);

        System.out.println("localpay");
        sdk.localpay(item());

        System.out.println("openCustomerserviceCenter");
        sdk.openCustomerserviceCenter();
        // Robolectric records activities started from game; getNextStartedActivity gives null if
        // none was started, and this line would then throw.
        System.out.println("  -> opened " + shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        System.out.println("onBackPressed: " + sdk.onBackPressed() + ", answered cancel");
        // Answers vivo's exit dialog with cancel, which the tests check leaves the activity
        // running; onBackPressed returns false before init.
        VivoUnionSDK.exitCallback.onExitCancel();
        System.out.println("logout");
        sdk.logout();
    }
}
