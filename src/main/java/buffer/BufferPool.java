package buffer;

import java.nio.ByteBuffer;

/**
 * Lets you acquire and release buffers.
 */
public interface BufferPool {

    /**
     * Releases a buffer back into the pool for reuse.
     *
     * @param buffer The buffer to release.
     */
    void release(ByteBuffer buffer);

    /**
     * Acquires a buffer with the desired limit.
     *
     * @param bytes The size of the buffer.
     * @return A buffer with the desired limit.
     */
    ByteBuffer acquire(int bytes);
}
