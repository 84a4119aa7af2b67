/*
 * On task completion, stores its success in manager.authReady and, when true, calls fetchFiDbiMap
 * with the stored key and value; otherwise it reports the infobox update as failed without
 * retrying.
 */
package app.sync;

import androidx.annotation.NonNull;

import com.facebook.analytics.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ConfigSyncListener implements OnCompleteListener {

    public final String configKey;
    public final String configValue;
    public final f_2 manager;

    public ConfigSyncListener(f_2 manager, String key, String value) {
        this.manager = manager;
        this.configKey = key;
        this.configValue = value;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        this.manager.authReady = task.isSuccessful();
        if (this.manager.authReady) {
            this.manager.fetchFiDbiMap(configKey, configValue);
        } else {
            this.manager.reportInfoboxUpdateFailed();
        }
    }
}
