package auth.token;

import com.google.android.gms.common.internal.Objects;

/**
 * Holds a string token value.
 */

public class AuthToken {

  /**
   * May hold null; equals and hashCode both treat two null tokens as equal.
   */
  private String token;

  /**
   * Creates a new token with a given string value.
   *
   * @param token string token value
   */
  public AuthToken(String token) {
    this.token = token;
  }

  /**
   * Gets the string value of the token.
   *
   * @return token value
   */
  public String getToken() {
    return token;
  }

  /**
   * Compares two {@code AuthToken} instances for equality.
   */
  @Override
  public boolean equals(Object o) {
    // Stays false for null or for any object that is not an AuthToken.
    boolean result = false;
    if (o instanceof AuthToken) {
      AuthToken that = (AuthToken) o;
      // Null-safe comparison, so a null token equals only another null token.
      result = Objects.equal(this.token, that.token);
    }
    return result;
  }

  @Override
  public int hashCode() {
    // Matches equals: equal tokens, including two nulls, give the same hash.
    return Objects.hashCode(token);
  }

  @Override
  public String toString() {
    // Prints the raw token value, so the output should not go to shared logs.
    return Objects.toStringHelper(this)
        .add("token", token)
        .toString();
  }
}
