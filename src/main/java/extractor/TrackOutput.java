package extractor;

import com.google.android.exoplayer2.Format;

import source.InputSource;
import util.ByteData;

import java.io.IOException;
import java.util.Arrays;

/**
 * Receives track data, the track format and sample metadata.
 */
public interface TrackOutput {

    /**
     * Metadata describing the encryption data corresponding to a sample.
     */
    final class CryptoInfo {

        /**
         * Value type: two instances are equal when the mode, both block counts and the key
         * contents match.
         */
        public final int cryptoMode;
        public final byte[] key;
        public final int encryptedBlocks;
        public final int clearBlocks;

        public CryptoInfo(
                int cryptoMode, byte[] key, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            // The array is kept as given, so later changes by the caller show up in equals and
            // hashCode.
            this.key = key;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;

        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            CryptoInfo otherCryptoInfo = (CryptoInfo) other;
            // Arrays.equals compares contents, and two null keys count as equal.
            return cryptoMode == otherCryptoInfo.cryptoMode
                    && encryptedBlocks == otherCryptoInfo.encryptedBlocks
                    && clearBlocks == otherCryptoInfo.clearBlocks
                    && Arrays.equals(key, otherCryptoInfo.key);
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, so equal instances always hash alike.
            int result = cryptoMode;
            result = 31 * result + Arrays.hashCode(key);
            result = 31 * result + encryptedBlocks;
            result = 31 * result + clearBlocks;
            return result;
        }
    }

    /**
     * Reads data from {@code input}; the same as {@link #readData} with a part of 0.
     *
     * @return The value returned by {@link #readData}.
     */
    default int read(
            InputSource input,
            int length,
            boolean allowEndOfStream)
            throws IOException {
        // Always reads into part 0.
        return readData(input, length, allowEndOfStream, 0);
    }

    int readData(
            InputSource input,
            int length,
            boolean allowEndOfStream,
            int part)
            throws IOException;

    /**
     * Appends data to this output; the same as {@link #appendData} with a part of 0.
     */
    default void append(ByteData data, int length) {
        // Always appends to part 0.
        appendData(data, length, 0);
    }

    void appendData(ByteData data, int length, int part);

    /**
     * Receives the {@link Format} of the track.
     */
    void format(Format format);

    /**
     * Receives the metadata of a sample.
     */
    void sampleMetadata(
            long timeUs, int flags, int size, int offset, CryptoInfo cryptoInfo);

}
