/*
 * Callback pair for a start event and a stop event.
 */
package div.task;

public interface StartStopListener {

  void onStart();

  void onStop();

}
