/*
 * Failure callback that ignores the exception and does nothing.
 */
package app.sync;

import com.google.android.gms.tasks.OnFailureListener;

public final class EmptyFailureListener
    implements OnFailureListener
{

    public EmptyFailureListener()
    {
    }

    public final void onFailure(Exception exception)
    {
    }
}
