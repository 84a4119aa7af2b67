/*
 * Stand-in for Play services' app set id (com.google.android.gms.appset), which asks Google Play services: the
 * id is made up once and kept in the app's preferences, and handed back through a completed Task.
 */
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class AppSet {
    private AppSet() {
    }

    public static AppSetIdClient getClient(Context context) {
        Context app = context.getApplicationContext();
        return () -> {
            SharedPreferences prefs = app.getSharedPreferences("appset-stand-in", Context.MODE_PRIVATE);
            synchronized (AppSet.class) {
                String id = prefs.getString("id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString("id", id).apply();
                }
                return Tasks.forResult(new AppSetIdInfo(id));
            }
        };
    }
}
