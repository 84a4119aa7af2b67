/*
 * Packs two shorts into one int and splits it back, passing each half through ShortCodec.wrap.
 */
package util.bits;

import codec.ShortCodec;

public abstract class ShortPacker {

    public static int asInt(int i) {
        return i;
    }

    // high half in the upper 16 bits, low half in the lower 16 bits
    public static int pack(short high, short low) {
        // Masking stops sign extension: pack(1, -1) gives 0x0001FFFF, whereas an unmasked -1 low
        // half would set all 32 bits.
        return asInt(((high & 0xFFFF) << 16) | (low & 0xFFFF));
    }

    public static final short lowPart(int i) {
        return ShortCodec.wrap((short) (65535 & i));
    }

    public static final short highPart(int i) {
        return ShortCodec.wrap((short) (i >>> 16));
    }

    public static final short lowShort(int i) {
        return lowPart(i);
    }

    public static final short highShort(int i) {
        return highPart(i);
    }
}
