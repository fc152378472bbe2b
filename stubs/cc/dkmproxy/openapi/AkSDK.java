// Stand-in for the host framework's AkSDK: the host sets the game's activity and result callback.
package cc.dkmproxy.openapi;

import android.app.Activity;

import org.json.JSONObject;

public class AkSDK {

    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    private static final AkSDK instance = new AkSDK();
    public Activity activity;
    public ResultCallback resultCallback;

    public static AkSDK getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }
}
