package util;

/** Checks of the state an object is in. */
public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            // Carries no message, only the stack trace.
            throw new IllegalStateException();
        }
    }
}
