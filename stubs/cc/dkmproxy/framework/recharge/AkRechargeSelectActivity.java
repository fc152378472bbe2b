// Stand-in for the host framework's pay channel screen: holds the pay param it is given.
package cc.dkmproxy.framework.recharge;

import android.app.Activity;

import cc.dkmproxy.framework.bean.AkPayParam;

public class AkRechargeSelectActivity extends Activity {

    public static AkPayParam akPayParam;

    public static void setAkPayParam(AkPayParam param) {
        akPayParam = param;
    }
}
