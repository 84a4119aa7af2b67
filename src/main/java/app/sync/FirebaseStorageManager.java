package app.sync;

import com.facebook.analytics.f_2;

/** Starts the storage app at SDK start, so that its first read does not wait for the sign-in. */
public final class FirebaseStorageManager {

    public static final FirebaseStorageManager INSTANCE = new FirebaseStorageManager();

    public void startStorage() {
        // The empty task only triggers the storage setup; nothing runs after it.
        f_2.getInstance().runWhenStorageReady(() -> { });
    }
}
