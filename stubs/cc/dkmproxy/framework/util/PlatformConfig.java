// Stand-in for the host framework's PlatformConfig: the channel config that the host loads into data.
package cc.dkmproxy.framework.util;

import java.util.HashMap;

public class PlatformConfig {

    private static final PlatformConfig instance = new PlatformConfig();
    public final HashMap<String, String> data = new HashMap<String, String>();

    public static PlatformConfig getInstance() {
        return instance;
    }

    public String getData(String key, String defaultValue) {
        return data.containsKey(key) ? data.get(key) : defaultValue;
    }
}
