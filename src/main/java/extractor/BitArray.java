package extractor;

import util.Checks;

/**
 * Wraps a byte array and reads it bit by bit, least significant bit first.
 */
public final class BitArray {

    private final byte[] data;
    private final int limit;

    private int bytePosition;
    private int bitOffset;

    /**
     * Creates a new instance that wraps an existing array.
     *
     * @param data The data to wrap.
     */
    public BitArray(byte[] data) {
        this.data = data;
        limit = data.length;
    }

    private void checkInvariants() {
        boolean invariantsSatisfied = bytePosition >= 0
                && ((bytePosition < limit) || (bytePosition == limit && bitOffset == 0));
        Checks.checkState(invariantsSatisfied);
    }

    /**
     * Returns the current bit offset.
     */
    public int getPosition() {
        // Example: byte 2 at bit offset 3 gives position 19.
        return bytePosition * 8 + bitOffset;
    }

    /**
     * Reads the next bit as a boolean.
     *
     * @return The read value.
     */
    public boolean readBit() {
        // Takes bit bitOffset of the current byte, counted from the least significant bit.
        boolean returnValue = (((data[bytePosition] & 0xFF) >> bitOffset) & 0x1) == 1;
        skipBits(1);
        return returnValue;
    }

    /**
     * Reads the next bits as an unsigned int.
     *
     * @param numBits The number of bits to read.
     * @return The read value.
     */
    public int readBits(int numBits) {
        int tempByteOffset = bytePosition;
        // Example: at bitOffset 3, reading 10 bits takes bits 3 to 7 of the first byte, then the
        // next byte shifted left by 5, then the result is masked to 10 bits.
        int initialBitsToRead = Math.min(numBits, 8 - bitOffset);
        int returnValue = (data[tempByteOffset++] & 0xFF) >> bitOffset;
        returnValue &= 0xFF >> (8 - initialBitsToRead);
        int bitsRead = initialBitsToRead;
        while (bitsRead < numBits) {
            returnValue |= (data[tempByteOffset++] & 0xFF) << bitsRead;
            bitsRead += 8;
        }
        // Set any remaining bits to zero.
        returnValue &= 0xFFFFFFFF >>> (32 - numBits);
        // The position advances only after the bytes are read, so reading past the end fails on
        // the array index before the invariant check.
        skipBits(numBits);
        return returnValue;
    }

    /** Skips the specified number of bits. */
    public void skipBits(int numBits) {
        // Example: from bitOffset 6, skipping 13 bits moves one whole byte, the offset becomes 11,
        // and it wraps to the next byte at offset 3.
        int wholeBytes = (numBits / 8);
        bytePosition += wholeBytes;
        bitOffset += (numBits - (wholeBytes * 8));
        if (bitOffset > 7) {
            bytePosition++;
            bitOffset -= 8;
        }
        checkInvariants();
    }

}
