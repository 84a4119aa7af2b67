package expr.token;

/**
 * Token that represents an opening parenthesis in an expression.
 */
public final class OpenParenToken implements Token {

  /**
   * Singleton instance of {@code OpenParenToken}.
   */
  public static final OpenParenToken INSTANCE = new OpenParenToken();

  /**
   * Private constructor to enforce singleton pattern.
   */
  private OpenParenToken() {
  }

  /**
   * Gives the literal text so a token list can be printed back as an expression.
   */
  @Override
  public String toString() {
    // Callers may compare tokens by identity with INSTANCE since only one exists.
    return "(";
  }
}
