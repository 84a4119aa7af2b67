package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hidden-string helper: the tree's strings stay hidden, so a string is handed back as it is. It also turns a
 * user's id into the id kept on the server.
 */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(String encrypted, String key) {
        // The key is ignored and the input comes back unchanged.
        return encrypted;
    }

    /**
     * The form of a device or account id that is kept on the server: its MD5 digest in hex, so the same id always
     * gives the same key without the id itself leaving the device. An empty or missing id is handed back as it is.
     */
    public static String decryptIfEnabled(String id) {
        if (id == null || id.isEmpty()) {
            return id;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(id.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte, high nibble first, with leading zeros kept.
                // The 16-byte digest always gives 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5. Here the raw id would come back, and it would not
            // match keys built from the digest.
            return id;
        }
    }
}
