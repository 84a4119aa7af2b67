/*
 * Listener for image loads whose start, bitmap and SVG hooks do nothing by default, so subclasses
 * override only the events they need.
 */
package app.images;

import android.graphics.drawable.PictureDrawable;

public abstract class ImageLoadCallback {
    public void onStart() {
    }

    public void onImageLoaded(final ImageResult image) {
    }

    public void onSvgLoaded(PictureDrawable pictureDrawable) {
    }

}
