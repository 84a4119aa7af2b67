package expr.token;

/**
 * Token that represents a closing parenthesis in an expression.
 */
public final class CloseParenToken implements Token {
  /**
   * Singleton instance of {@code CloseParenToken}.
   */
  public static final CloseParenToken INSTANCE = new CloseParenToken();

  /**
   * Private constructor to enforce singleton pattern.
   */
  private CloseParenToken() {
  }

  /**
   * Returns the string representation of this token.
   *
   * @return the String representation of the closing parenthesis: ")".
   */
  @Override
  public String toString() {
    // Single-character text; printing a token sequence rebuilds the parentheses exactly.
    return ")";
  }
}
