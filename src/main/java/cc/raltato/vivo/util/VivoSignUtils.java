/*
 * Computes vivo's payment signature. The non-empty parameters other than signature and signMethod
 * are sorted by key and joined as k=v&k=v, then "&" and the lowercase hex MD5 of the app key are
 * appended, and the whole string is hashed again. For {a=1, b="", signature=x} with key "k", only
 * "a=1&" followed by md5("k") is hashed.
 */
package cc.raltato.vivo.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {

    /**
     * vivo签名: 去掉空值与signature、signMethod, 按key排序拼成k=v&k=v, 再拼上&md5(appKey), 整体md5
     */
    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(entry.getValue()) || "signature".equals(key) || "signMethod".equals(key)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(entry.getValue());
        }
        // Appended even when every entry was skipped, so an empty map signs "&" plus md5(appKey).
        sb.append('&').append(md5(appKey));
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x gives two hex digits per byte, including for negative bytes, so the digest
                // is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
