// Stand-in for the host framework's AkSDKConfig: the ids, the player and the role that the host holds.
package cc.dkmproxy.framework;

import cc.dkmproxy.framework.bean.AkRoleParam;

public class AkSDKConfig {

    private static final AkSDKConfig instance = new AkSDKConfig();
    public static String sUid;
    public static String sAccount;
    public static String sToken;
    public static String AK_GAMEID;
    public static String AK_PARTNERID;
    public static String AK_CHANNEL_ID;
    public static AkRoleParam onEnterRoleInfo;
    public boolean isLogin;
    public boolean isInit;

    public static AkSDKConfig getInstance() {
        return instance;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }
}
