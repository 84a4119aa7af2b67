/*
 * Handles completion of a task for a three-key storage metadata fetch by storing its success in
 * manager.authReady and fetching the metadata map when it succeeded. On failure it starts one
 * anonymous sign-in, fetches if that succeeds, and reports a metadata failure only if the sign-in
 * also fails.
 */
package app.sync;

import androidx.annotation.NonNull;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ConfigFetchListener implements OnCompleteListener {

    public final String firstKey;
    public final String secondKey;
    public final String thirdKey;
    public final f_2 manager;

    public ConfigFetchListener(f_2 manager, String key1, String key2, String key3) {
        this.manager = manager;
        this.firstKey = key1;
        this.secondKey = key2;
        this.thirdKey = key3;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        manager.authReady = task.isSuccessful();
        if (manager.authReady) {
            this.manager.fetchStorageMetaMap(firstKey, secondKey, thirdKey);
        } else {
            // Only one sign-in attempt is made, and the inner listener reuses the same manager and
            // keys, so the fetch runs with the original arguments.
            this.manager.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {

                @Override
                public void onComplete(@NonNull Task task) {
                    manager.authReady = task.isSuccessful();

                    if (manager.authReady) {
                        manager.fetchStorageMetaMap(firstKey, secondKey, thirdKey);
                    } else {
                        manager.reportMetaDataFailed();
                    }
                }
            });
        }
    }
}
