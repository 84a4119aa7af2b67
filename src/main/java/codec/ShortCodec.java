package codec;

/** Boxes a 16-bit value as the unsigned short it stands for. */
public final class ShortCodec {
    private ShortCodec() {
    }

    /**
     * No conversion is done: a stored -1 stands for 65535 when read as unsigned.
     */
    public static short wrap(short value) {
        return value;
    }
}
