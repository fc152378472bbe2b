// Stand-in for the host framework's StringUtil.
package cc.dkmproxy.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    public static JSONObject toJSON(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
