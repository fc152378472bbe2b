// Stand-in for the host framework's list of the server's pay channels.
package cc.dkmproxy.framework.recharge;

import java.util.ArrayList;

public class AkPayChannelList {

    public static ArrayList<String> serverPayList;

    public static void setServerPayList(ArrayList<String> payList) {
        serverPayList = payList;
    }
}
