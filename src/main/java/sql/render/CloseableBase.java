/*
 * Abstract base for types that implement Closeable, adding no members.
 */
package sql.render;

import java.io.Closeable;

public abstract class CloseableBase implements Closeable {
}
