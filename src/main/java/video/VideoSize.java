package video;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import media.MediaUtil;

/** Represents the size of a video. */
public final class VideoSize implements Bundleable {

    /** A video size with 0 width and height, a pixel width to height ratio of 1 and no rotation. */
    public static final VideoSize EMPTY = new VideoSize(/* width= */ 0, /* height= */ 0);

    /** The width of the video in pixels. */
    public final int width;

    /** The height of the video in pixels. */
    public final int height;

    /** The rotation in degrees that has not been applied to the video. */
    public final int unappliedRotationDegrees;

    /** The pixel width to height ratio. */
    public final float pixelWidthHeightRatio;

    /**
     * Creates a video size with the given width, height, unapplied rotation degrees and pixel aspect
     * ratio.
     *
     * @param width The width of the video in pixels.
     * @param height The height of the video in pixels.
     * @param unappliedRotationDegrees The rotation in degrees that has not been applied to the video.
     * @param pixelWidthHeightRatio The pixel width to height ratio. eg: 0.5,1,2
     */
    public VideoSize(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Values are stored without any checks, so zero, negative or odd rotations are kept as
        // given.
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    /**
     * Creates a video size of the given width and height with a pixel width to height ratio of 1 and
     * no rotation.
     */
    public VideoSize(int width, int height) {
        // Uses the same defaults as EMPTY, so new VideoSize(0, 0) equals EMPTY.
        this(width, height, /* unappliedRotationDegrees= */ 0, /* pixelWidthHeightRatio= */ 1.0f);
    }

    // Bundleable implementation
    private static final String FIELD_WIDTH = MediaUtil.keyForField(0);
    /**
     * Keys come from field indices 0 to 3. Changing an index changes the bundle key, and bundles
     * written with the old key then read back as defaults.
     */
    private static final String FIELD_HEIGHT = MediaUtil.keyForField(1);
    private static final String FIELD_UNAPPLIED_ROTATION = MediaUtil.keyForField(2);
    private static final String FIELD_PIXEL_RATIO = MediaUtil.keyForField(3);

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoSize)) {
            return false;
        }
        VideoSize other = (VideoSize) obj;
        // All four fields must match. Width and height alone are not enough, because the same
        // dimensions with another rotation or ratio are a different size.
        return width == other.width
                && height == other.height
                && unappliedRotationDegrees == other.unappliedRotationDegrees
                && pixelWidthHeightRatio == other.pixelWidthHeightRatio;
    }

    @Override
    public int hashCode() {
        // Seed 7, then times 31 plus each field, with the ratio added as its raw bits. For EMPTY:
        // 7, 217, 6727, 208537, then 208537*31 + 1065353216 (bits of 1.0f) = 1071817863.
        int result = 7;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + unappliedRotationDegrees;
        result = 31 * result + Float.floatToRawIntBits(pixelWidthHeightRatio);
        return result;
    }

    public static final Bundleable.Creator<VideoSize> CREATOR_FROM_BUNDLE = VideoSize::fromBundle;

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_WIDTH, width);
        bundle.putInt(FIELD_HEIGHT, height);
        bundle.putInt(FIELD_UNAPPLIED_ROTATION, unappliedRotationDegrees);
        bundle.putFloat(FIELD_PIXEL_RATIO, pixelWidthHeightRatio);
        return bundle;
    }

    private static VideoSize fromBundle(Bundle bundle) {
        // Missing keys fall back to 0, 0, 0 and ratio 1, so an empty bundle yields a size equal to
        // EMPTY.
        int width = bundle.getInt(FIELD_WIDTH, /* defaultValue= */ 0);
        int height = bundle.getInt(FIELD_HEIGHT, /* defaultValue= */ 0);
        int unappliedRotationDegrees = bundle.getInt(FIELD_UNAPPLIED_ROTATION, /* defaultValue= */ 0);
        float pixelWidthHeightRatio = bundle.getFloat(FIELD_PIXEL_RATIO, /* defaultValue= */ 1);
        return new VideoSize(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }
}
