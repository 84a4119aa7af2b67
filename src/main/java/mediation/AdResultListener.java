package mediation;

/** Told once a waterfall loader's ad has been shown and its revenue is known; the loader comes as its AdInfo. */
public interface AdResultListener {
    void onResult(AdInfo loader);
}
