package expr.token;

/** A token of an expression. */
public interface Token {
}
