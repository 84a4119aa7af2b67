/*
 * Success listener for Void tasks whose callback does nothing.
 */
package app.sync;

import com.google.android.gms.tasks.OnSuccessListener;

public final class VoidSuccessListener implements OnSuccessListener<Void> {
    @Override
    public final void onSuccess(Void v) {
    }
}
