package helper;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/** Holds the notification feature's pending Rx work, so that it can be dropped at once. */
public final class DisposableManager {
    /**
     * One composite for the whole process, so dispose drops the work of every caller that added to
     * it.
     */
    private static final DisposableManager INSTANCE = new DisposableManager();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private DisposableManager() {
    }

    public static DisposableManager getInstance() {
        return INSTANCE;
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Disposes all pending work; work added later still runs. */
    public void dispose() {
        // clear, unlike dispose, leaves the composite usable, so later add calls still subscribe
        // and run.
        disposables.clear();
    }
}
