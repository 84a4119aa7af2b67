/*
 * Records whether the completed task succeeded in the manager's shared authReady flag, then
 * fetches the storage metadata map for the three stored keys, or reports a metadata failure when
 * it did not succeed, without trying an anonymous sign-in.
 */
package app.sync;

import androidx.annotation.NonNull;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ConfigFetchSimpleListener implements OnCompleteListener {

    public final String firstKey;
    public final String secondKey;
    public final String thirdKey;
    public final f_2 manager;

    public ConfigFetchSimpleListener(f_2 manager, String key1, String key2, String key3) {
        this.manager = manager;
        this.firstKey = key1;
        this.secondKey = key2;
        this.thirdKey = key3;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        this.manager.authReady = task.isSuccessful();
        if (this.manager.authReady) {
            this.manager.fetchStorageMetaMap(firstKey, secondKey, this.thirdKey);
        } else {
            this.manager.reportMetaDataFailed();
        }
    }
}
