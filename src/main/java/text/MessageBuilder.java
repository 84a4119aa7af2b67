package text;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder start(String text) {
        // A null text throws NullPointerException from the StringBuilder constructor.
        return new StringBuilder(text);
    }
}
