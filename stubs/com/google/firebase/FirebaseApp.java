/*
 * Stand-in for Firebase core (com.google.firebase.FirebaseApp): the apps by name, each with its options and the
 * application context (the options name a server that can't be had here). The real SDK makes the default app when the process starts (its init provider); here it
 * is made on first use, from the process's Application.
 */
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final Context applicationContext;
    private final String name;

    private FirebaseApp(Context applicationContext, String name) {
        this.applicationContext = applicationContext;
        this.name = name;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
        return app != null ? app : initializeApp(context, new FirebaseOptions.Builder().build(), DEFAULT_APP_NAME);
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        if (APPS.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        // The options are dropped here; the real app keeps them for getOptions.
        FirebaseApp app = new FirebaseApp(context.getApplicationContext(), name);
        APPS.put(name, app);
        return app;
    }

    public static synchronized FirebaseApp getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.", e);
        }
        FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
        if (app == null || app.applicationContext != application.getApplicationContext()) {
            // a new process (under Robolectric, a new test) gets its own default app
            APPS.remove(DEFAULT_APP_NAME);
            app = initializeApp(application);
        }
        return app;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return name;
    }
}
