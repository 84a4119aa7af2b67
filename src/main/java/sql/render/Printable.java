/*
 * Declares one operation writing the implementer's text into an Appendable.
 */
package sql.render;

public interface Printable {
    void writeTo(Appendable appendable);
}
