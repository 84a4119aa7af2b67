package playgames;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A listener that prints the stack trace if an exception occurs.
 */
public final class PrintStackTraceListener implements OnFailureListener {

  @Override
  public void onFailure(Exception e) {
    // Only prints the trace. No callback is told about the failure.
    e.printStackTrace();
  }

}
