/* Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging): the extras it came with. */
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
