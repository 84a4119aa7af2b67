/*
 * Optional lifecycle hooks; each default is empty, so implementers override only what they need.
 */
package ui.listeners;

public interface LifecycleCallbacks {
    default void onPrepare() {
    }

    default void onRelease() {
    }

    default void onReset() {
    }
}
