/*
 * Stand-in for the Facebook SDK (com.facebook): hands activity results to the SDK's dialogs. The stand-in's
 * dialogs answer at once, so no result is ever pending.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            // Always false; the SDK's manager hands results to registered callbacks.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
