/*
 * Starts a review request as a Play services Task and registers listeners for flow results.
 */
package review.flow;

import com.google.android.gms.tasks.Task;

public interface ReviewController {
  Task requestReview(boolean canShowOnWindowFocus);

  void addListener(ReviewFlowListener listener);

  void removeListener(ReviewFlowListener listener);
}
