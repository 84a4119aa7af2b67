/*
 * Failure listener whose callback does nothing, so failures are dropped.
 */
package app.sync;

import com.google.android.gms.tasks.OnFailureListener;

public final class IgnoreFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
    }
}
