/* Stand-in for Play services' app set id client (com.google.android.gms.appset); see AppSet. */
package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;

public interface AppSetIdClient {
    Task<AppSetIdInfo> getAppSetIdInfo();
}
