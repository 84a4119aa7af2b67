package strings;

/** The hidden-string helper: the tree's strings stay hidden, so a string is handed back as it is. */
public final class StringDecoder {
    private StringDecoder() {
    }

    /**
     * key is ignored. The result is always the encoded argument itself.
     */
    public static String decode(String encoded, String key) {
        return encoded;
    }
}
