/*
 * Callback that receives the FlowResult of a review flow.
 */
package review.flow;

import result.FlowResult;

public interface ReviewFlowListener {
  void onFlowResult(FlowResult adInfo);
}
