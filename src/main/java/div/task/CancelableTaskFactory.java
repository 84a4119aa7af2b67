/*
 * Supplies Cancelable handles for a view, log id and load callback; the default factory ignores
 * all three arguments.
 */
package div.task;

import com.yandex.div.core.view2.Div2View;

import images.Cancelable;

public interface CancelableTaskFactory {

  Cancelable createCancelable(Div2View div2View, String logIdWithType, LoadCallback reportCounter);

  /**
   * Bound to newCancelable, so every call returns a new NoOpCancelable.
   */
  CancelableTaskFactory defaultFactory = CancelableTaskFactory::newCancelable;

  // Hands out a cancelable whose cancel() does nothing.
  private static Cancelable newCancelable(
      Div2View div2View, String logIdWithType, LoadCallback reportCounter){
    return new NoOpCancelable();
  }

}
