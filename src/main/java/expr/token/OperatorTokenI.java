package expr.token;

/**
 * Only one instance exists, so identity comparison with INSTANCE is enough.
 */
public final class OperatorTokenI implements Token {
  /**
   * Singleton instance of {@code OperatorTokenI}.
   */
  public static final OperatorTokenI INSTANCE = new OperatorTokenI();

  /**
   * Private constructor to enforce singleton pattern.
   */
  private OperatorTokenI() {
  }
}
