/*
 * Copies the completed task's success into the shared manager.authReady flag, then either fetches
 * the storage metadata map for the three keys given at construction or reports a metadata failure,
 * with no sign-in retry.
 */
package app.sync;

import androidx.annotation.NonNull;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ConfigFetchAltListener implements OnCompleteListener {

    public final String firstKey;
    public final String secondKey;
    public final String thirdKey;
    public final f_2 manager;

    public ConfigFetchAltListener(f_2 manager, String key1, String key2, String key3) {
        this.manager = manager;
        this.firstKey = key1;
        this.secondKey = key2;
        this.thirdKey = key3;
    }

    @Override
    public void onComplete(@NonNull Task task) {

        // authReady is written before the branch, so other code reading the manager sees this
        // result.
        this.manager.authReady = task.isSuccessful();
        if (this.manager.authReady) {
            this.manager.fetchStorageMetaMap(firstKey, secondKey, this.thirdKey);
        } else {
            this.manager.reportMetaDataFailed();
        }
    }
}
