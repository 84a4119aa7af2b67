package expr.token;

/**
 * Only one instance exists, so identity comparison with INSTANCE is enough.
 */
public final class OperatorTokenH implements Token {
  /**
   * Singleton instance of {@code OperatorTokenH}.
   */
  public static final OperatorTokenH INSTANCE = new OperatorTokenH();

  /**
   * Private constructor to enforce singleton pattern.
   */
  private OperatorTokenH() {
  }
}
