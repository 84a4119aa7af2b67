/*
 * Dialog click handler that acts on the pending choice held in OooOoo0 of the h_2 object. A value
 * of 1 calls OooO0O0 and 2 calls OooO0OO, each with OooOoo, an empty string, OooOooo and
 * Oooo000_2. Which button was clicked is not checked.
 */
package app.sync;

import android.content.DialogInterface;

public final class DialogChoiceListener
    implements DialogInterface.OnClickListener
{

    public final com.facebook.analytics.h_2 dialogHost;

    public DialogChoiceListener(com.facebook.analytics.h_2 runtimeinfo)
    {
        dialogHost = runtimeinfo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which)
    {
        if(1 == dialogHost.OooOoo0)
        {
            dialogHost.OooO0O0(dialogHost.OooOoo, "", dialogHost.OooOooo, dialogHost.Oooo000_2);
            // Resetting the choice to 0 makes a repeated click do nothing, as does any value other
            // than 1 or 2.
            dialogHost.OooOoo0 = 0;
        } else
        if(2 == dialogHost.OooOoo0)
        {
            dialogHost.OooO0OO(dialogHost.OooOoo, "", dialogHost.OooOooo, dialogHost.Oooo000_2);
            dialogHost.OooOoo0 = 0;
        }
    }
}
