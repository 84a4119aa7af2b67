/*
 * Callback that CallbackDispatcher.register runs at once through onReady.
 */
package dispatch;

public interface DispatchListener {
    void onReady();
}
