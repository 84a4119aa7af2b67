package filter;

/**
 * A simple filter that allows Strings that match the filter.
 */
public abstract class StringFilter {

    /**
     * Fixed at construction; subclasses cannot toggle it later.
     */
    private final boolean enabled;

    /**
     * @param enable If this filter is enabled.
     */
    public StringFilter(boolean enable) {
        enabled = enable;
    }

    /**
     * @return If this filter is enabled.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * @param key The String to filter.
     * @return If the String is accepted.
     */
    public abstract boolean accepts(String key);
}
