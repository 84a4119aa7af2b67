/*
 * Shared pool keeping up to 128 recycled 4096-byte arrays; produceInstance allocates a fresh one
 * when none is free.
 */
package bufferpool;

import io.ktor.utils.io.pool.DefaultPool;
import io.ktor.utils.io.pool.ObjectPool;

public abstract class ByteBufferPools {
   public static final ObjectPool getBytePool() {
      return BYTE_POOL;
   }

   private static final ObjectPool BYTE_POOL = new DefaultPool<byte[]>(128) {
      @Override
      protected byte[] produceInstance() {
         return new byte[4096];
      }
   };
}
