/*
 * Stand-in for androidx.fragment's FragmentActivity, served only with a long chain of AARs: Play services Tasks asks
 * whether an activity is one before it ties a listener to the activity's life; the game's activity is not.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
