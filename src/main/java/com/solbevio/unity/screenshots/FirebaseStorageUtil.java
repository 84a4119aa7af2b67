package com.solbevio.unity.screenshots;

/** Firebase Storage for the screenshots: init keeps the game's options here and starts it. */
class FirebaseStorageUtil {
    /**
     * Static, so one set of options serves every upload.
     */
    static FirebaseOptionsConfig firebaseOptions;

    static void initFirebase() {
    }
}
