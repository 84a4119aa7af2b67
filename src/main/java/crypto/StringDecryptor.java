package crypto;

/** The hidden-string helper: the tree's strings stay hidden, so a string is handed back as it is. */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(String encrypted, String key) {
        return encrypted;
    }
}
