package expr.token;

/**
 * Only one instance exists, so identity comparison with INSTANCE is enough.
 */
public final class OperatorTokenF implements Token {
  /**
   * Singleton instance of {@code OperatorTokenF}.
   */
  public static final OperatorTokenF INSTANCE = new OperatorTokenF();

  /**
   * Private constructor to enforce singleton pattern.
   */
  private OperatorTokenF() {
  }
}
