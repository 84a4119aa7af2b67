package adapter;

/** The MA test mode flag: MJSDK.setMaTestMode sets it, and the loaders pass it on to the adapters they start. */
public final class TestModeConfig {
    public static final TestModeConfig instance = new TestModeConfig();

    /**
     * Volatile, so a write from one thread is seen by reads on any other.
     */
    public volatile boolean enabled = false;
}
