package cm.lib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class UtilsEncrypt {

    public static String encryptByMD5(String text) {
        return digest("MD5", text);
    }

    public static String encryptBySHA(String text) {
        return digest("SHA-1", text);
    }

    /**
     * Lower-case hex of the digest, or null when there is no text.
     */
    private static String digest(String algorithm, String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
