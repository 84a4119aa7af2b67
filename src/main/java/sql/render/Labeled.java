/*
 * Declares one method that returns a label string from implementers.
 */
package sql.render;

public interface Labeled {
    String label();
}
