package dispatch;

/** Tells each registered listener that dispatch is ready; nothing holds dispatch back, so it is told at once. */
public final class CallbackDispatcher {
    public static final CallbackDispatcher instance = new CallbackDispatcher();

    public void register(DispatchListener listener) {
        // onReady runs on the caller's thread before register returns. The listener is not kept.
        listener.onReady();
    }
}
