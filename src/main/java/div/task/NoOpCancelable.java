/*
 * A Cancelable whose cancel() has an empty body.
 */
package div.task;

import images.Cancelable;

class NoOpCancelable implements Cancelable {
  @Override
  public void cancel() {

  }
}
