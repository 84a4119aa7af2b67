/*
 * Result object handed to ImageLoadCallback.onImageLoaded, pairing the decoded Bitmap with
 * optional raw bytes, the source Uri and the BitmapSource it came from.
 */
package app.images;

import android.graphics.Bitmap;
import android.net.Uri;

import com.yandex.div.core.images.BitmapSource;

public class ImageResult {
    private final Bitmap bitmap;
    private final byte[] bytes;
    private final Uri uri;
    private final BitmapSource source;

    public ImageResult(final Bitmap bitmap, final Uri uri, final BitmapSource source) {
        // The three-argument form leaves bytes null.
        this(bitmap, null, uri, source);
    }

    public ImageResult(final Bitmap bitmap, final byte[] bytes, final Uri uri, final BitmapSource source) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bytes = bytes;
        this.source = source;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getBytes() {
        return bytes;
    }


    public Uri getUri() {
        return uri;
    }

    public BitmapSource getSource() {
        return source;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ImageResult that = (ImageResult) o;

        // Equality compares bitmap, source by reference, and uri with null handled, but never
        // bytes. Two results that differ only in raw bytes are therefore equal.
        if (!bitmap.equals(that.getBitmap())) {
            return false;
        }
        if (source != that.getSource()) {
            return false;
        }
        return uri != null ? uri.equals(that.getUri()) : that.getUri() == null;
    }

    @Override
    public int hashCode() {
        // Combines bitmap, source and uri with the usual multiplier 31, using 0 for a null uri. It
        // covers the same fields equals compares, so equal results hash alike.
        int result = bitmap.hashCode();
        result = 31 * result + source.hashCode();
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }
}
