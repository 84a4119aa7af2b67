/*
 * Abstract base for types that are both Closeable and Flushable.
 */
package sql.render;

import java.io.Closeable;
import java.io.Flushable;

public abstract class FlushableBase implements Closeable, Flushable {
}
