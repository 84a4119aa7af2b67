/*
 * Failure callback whose handler drops the exception and takes no action.
 */
package app.sync;

import com.google.android.gms.tasks.OnFailureListener;

public final class NoOpFailureListener
    implements OnFailureListener
{

    public NoOpFailureListener()
    {
    }

    public final void onFailure(Exception exception)
    {
    }
}
