/*
 * Stores the completed task's success in manager.authReady and, if it succeeded, calls
 * checkStorageFileAndSync with the three keys and true. Otherwise it starts one anonymous sign-in
 * and makes the same call once that succeeds.
 */
package app.sync;

import androidx.annotation.NonNull;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ConfigFetchRetryListener implements OnCompleteListener {

    public final String firstKey;
    public final String secondKey;
    public final String thirdKey;
    public final f_2 manager;

    public ConfigFetchRetryListener(f_2 manager, String key1, String key2, String key3) {
        this.manager = manager;
        this.firstKey = key1;
        this.secondKey = key2;
        this.thirdKey = key3;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        this.manager.authReady = task.isSuccessful();
        if (this.manager.authReady) {
            this.manager.checkStorageFileAndSync(firstKey, secondKey, thirdKey, true);
        } else {
            // If this sign-in also fails, authReady stays false and nothing further, not even a
            // failure report, happens here.
            this.manager.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {

                @Override
                public void onComplete(@NonNull Task task) {
                    manager.authReady = task.isSuccessful();

                    if (manager.authReady) {
                        manager.checkStorageFileAndSync(firstKey, secondKey, thirdKey, true);
                    }
                }
            });
        }
    }
}
