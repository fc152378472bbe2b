/*
 * Sends an analytics event as a URL-encoded form POST on a new thread to the URL in PlatformConfig
 * key AK_UPLOADEVENTURL. It adds the event name and the ids read from AkSDKConfig's static fields
 * at call time. The call returns at once, and the result or failure is only logged, never retried
 * or returned.
 */
package cc.raltato.vivo;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.util.AKLogUtil;
import cc.dkmproxy.framework.util.PlatformConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class UploadEvent {

    private static final String TAG = UploadEvent.class.getSimpleName();

    /**
     * 上报事件: 在子线程POST到AK_UPLOADEVENTURL
     */
    public static void trackEventForParam(final String event, TreeMap<String, String> params) {
        // The copy leaves the caller's map unchanged. The fixed keys put below overwrite caller
        // keys of the same name, and the sorted map fixes the key order of the body.
        final TreeMap<String, String> form = new TreeMap<>(params);
        form.put("event", event);
        form.put("game_id", AkSDKConfig.AK_GAMEID);
        form.put("partner_id", AkSDKConfig.AK_PARTNERID);
        form.put("channel_id", AkSDKConfig.AK_CHANNEL_ID);
        form.put("uid", AkSDKConfig.sUid);
        final String url = PlatformConfig.getInstance().getData("AK_UPLOADEVENTURL", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : form.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        // Null values, such as uid before login, are sent empty ("uid=") because
                        // URLEncoder.encode would throw on null; keys are written unencoded.
                        String value = entry.getValue() == null ? "" : entry.getValue();
                        body.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // An error status such as 404 throws here and is logged by the catch;
                    // otherwise only the first response line is logged, which is null when the
                    // body is empty.
                    BufferedReader answer = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                    AKLogUtil.e(TAG, event + " 上报结果: " + answer.readLine());
                    conn.disconnect();
                } catch (Exception e) {
                    AKLogUtil.e(TAG, event + " 上报失败: " + e);
                }
            }
        }).start();
    }
}
