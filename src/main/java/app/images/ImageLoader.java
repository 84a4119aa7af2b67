/*
 * Contract for loaders that fetch an image by URL, either decoded or as bytes, and return an
 * ImageLoadHandle; SVG support defaults to false.
 */
package app.images;

public interface ImageLoader {

    default Boolean hasSvgSupport() {
        return false;
    }

    ImageLoadHandle loadImage(String imageUrl,
                              ImageLoadCallback callback);

    ImageLoadHandle loadImageBytes(String imageUrl,
                                   ImageLoadCallback callback);

    /**
     * Both cacheStrategy overloads drop the strategy by default and delegate to the two-argument
     * forms. An implementation must override them for the value to have any effect.
     */
    default ImageLoadHandle loadImage(
            String imageUrl,
            ImageLoadCallback callback,
            int cacheStrategy) {
        return loadImage(imageUrl, callback);
    }

    default ImageLoadHandle loadImageBytes(
            String imageUrl,
            ImageLoadCallback callback,
            int cacheStrategy) {
        return loadImageBytes(imageUrl, callback);
    }

}
