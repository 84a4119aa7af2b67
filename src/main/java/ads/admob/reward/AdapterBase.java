/*
 * Holds the static adCache map from slot id to adapter, with cacheLock as the monitor that
 * getOrCreate synchronizes on before it reads or adds an entry.
 */
package ads.admob.reward;

import android.app.Activity;

import java.util.HashMap;

import ad.manager.BaseAd;

public abstract class AdapterBase extends BaseAd {
    public static final HashMap<String, AdapterBase> adCache = new HashMap<>();
    public static final Object cacheLock = new Object();

    public AdapterBase(String slotId, Activity activity) {
        super(slotId, activity);
    }
}
