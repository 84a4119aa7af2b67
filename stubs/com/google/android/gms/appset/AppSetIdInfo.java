/* Stand-in for Play services' app set id (com.google.android.gms.appset); see AppSet. */
package com.google.android.gms.appset;

public class AppSetIdInfo {
    private final String id;

    public AppSetIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
