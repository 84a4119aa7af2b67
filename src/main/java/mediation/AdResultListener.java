package mediation;

import adapter.WaterfallAdLoader;

/** Told once a waterfall loader's ad has been shown and its revenue is known. */
public interface AdResultListener {
    /**
     * Gets the loader itself, from which the shown ad's revenue is read.
     */
    void onResult(WaterfallAdLoader loader);
}
