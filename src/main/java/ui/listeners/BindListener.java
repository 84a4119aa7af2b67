/*
 * Combines several listener interfaces with attach and detach callbacks. A shared no-op instance
 * is available through EmptyHolder.instance.getEmpty().
 */
package ui.listeners;

public interface BindListener extends com.yandex.div.core.view2.animations.b_2, com.yandex.div.core.view2.reuse.a_2, ReuseListener, LifecycleCallbacks {
    EmptyHolder holder = EmptyHolder.instance;

    final class EmptyHolder {
        static final EmptyHolder instance = new EmptyHolder();
        /**
         * A single stateless instance whose two callbacks do nothing, with the inherited defaults
         * kept.
         */
        private static final BindListener empty = new BindListener() {
            @Override
            public void onAttached() {
            }

            @Override
            public void onDetached() {
            }
        };

        private EmptyHolder() {
        }

        public final BindListener getEmpty() {
            return empty;
        }
    }

    void onAttached();

    void onDetached();
}
