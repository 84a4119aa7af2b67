package result;

/** The outcome of a review flow. */
public interface FlowResult {
}
