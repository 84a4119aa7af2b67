package expr.token;

/**
 * Only one instance exists, so identity comparison with INSTANCE is enough.
 */
public final class OperatorTokenG implements Token {
  /**
   * Singleton instance of {@code OperatorTokenG}.
   */
  public static final OperatorTokenG INSTANCE = new OperatorTokenG();

  /**
   * Private constructor to enforce singleton pattern.
   */
  private OperatorTokenG() {
  }
}
