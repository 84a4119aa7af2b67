package extractor;

/**
 * Represents a seek point with a time offset and byte offset.
 */
public final class SeekPoint {

    /**
     * An {@link SeekPoint} at time zero and byte zero.
     */
    public static final SeekPoint ZERO = new SeekPoint(0L, 0L);

    /**
     * The time of this seek point, in microseconds.
     */
    public final long timeUs;

    /**
     * The byte offset to the position associated with this point.
     */
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Because the class is final, this check matches the same objects an instanceof check
        // would.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        SeekPoint otherSeekPoint = (SeekPoint) other;
        return timeUs == otherSeekPoint.timeUs && position == otherSeekPoint.position;
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of each long enter the hash. Example: timeUs 0 and 1L << 32 hash
        // alike, but equals still tells them apart.
        int result = (int) timeUs;
        result = 31 * result + (int) position;
        return result;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }

}
