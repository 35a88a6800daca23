/*
 * Hashes text to lower-case hex with MD5 or SHA-1, and encrypts or decrypts bytes with Blowfish,
 * carrying the ciphertext as Base64. Every helper returns null on null input or on any failure
 * instead of throwing.
 */
package cm.lib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UtilsEncrypt {

    public static String encryptByMD5(String text) {
        return digest("MD5", text);
    }

    public static String encryptBySHA(String text) {
        return digest("SHA-1", text);
    }

    /** Key of the app's API payloads when the caller gives none. */
    private static final String BLOWFISH_KEY = "cmlib-api-key";

    /**
     * Blowfish (ECB, PKCS5 padding) of the data, as Base64 text bytes, so it can travel in a form
     * field; null when there is no data.
     */
    public static byte[] encryptByBlowFish(byte[] data, String key) {
        if (data == null) {
            return null;
        }
        try {
            // Padding rounds up to 8-byte blocks. 5 bytes encrypt to 8 and show as 12 Base64
            // chars; 8 bytes gain a full padding block and become 16 bytes, or 24 chars.
            return Base64.encode(blowFish(Cipher.ENCRYPT_MODE, key).doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The data that encryptByBlowFish encrypted with the same key; null when the data is missing
     * or was not encrypted with that key.
     */
    public static byte[] decryptByBlowFish(byte[] data, String key) {
        if (data == null) {
            return null;
        }
        try {
            // DEFAULT decoding also accepts the unwrapped NO_WRAP text that encryptByBlowFish
            // produces.
            return blowFish(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher blowFish(int mode, String key) throws Exception {
        // A null key falls back to the built-in key, so both directions must pass the same key, or
        // both pass null.
        String k = key == null ? BLOWFISH_KEY : key;
        Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
        // The key is the UTF-8 bytes of the string, used as they are with no derivation.
        cipher.init(mode, new SecretKeySpec(k.getBytes(StandardCharsets.UTF_8), "Blowfish"));
        return cipher;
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
                // %02x keeps leading zeros and prints negative bytes unsigned, so -1 becomes "ff".
                // MD5 therefore gives 32 chars and SHA-1 gives 40.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
