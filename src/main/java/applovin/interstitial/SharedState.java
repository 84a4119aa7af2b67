package applovin.interstitial;

import java.util.ArrayList;

public final class SharedState {
    /**
     * One shared instance; the public constructor still allows others.
     */
    public static final SharedState instance = new SharedState();

    /**
     * The data.
     */
    public final ArrayList items;

    public short flags;

    /**
     * Allows you to store any information.
     */
    public Object payload;

    /**
     * Instantiates a new state.
     */
    public SharedState() {
        // Starts with no flags set and an empty list; payload stays null until assigned.
        flags = 0;
        items = new ArrayList();
    }

}
