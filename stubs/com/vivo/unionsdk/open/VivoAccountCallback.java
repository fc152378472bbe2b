// Stand-in for the vivo union SDK: sign-in, its cancel and sign-out.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int errorMsgCode);
}
