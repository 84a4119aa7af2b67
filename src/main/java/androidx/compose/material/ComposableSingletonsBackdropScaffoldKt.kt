/*
 * Holds one composable lambda that shows a SnackbarHost for the SnackbarHostState it gets, built
 * once so callers share a single instance.
 */
package androidx.compose.material

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$BackdropScaffoldKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function3<SnackbarHostState, Composer, Int, Unit> =
    composableLambdaInstance(229445492, false) { it: SnackbarHostState, composer: Composer, changed: Int ->
      var dirty = changed
      // Record whether the host state changed since the last composition
      if ((dirty and 0xe) == 0) {
        dirty = dirty or if (composer.changed(it)) 4 else 2
      }
      // E.g. changed 16 with an unchanged state gives dirty 18, so the group is skipped; changed 0
      // gives dirty 2, and SnackbarHost is composed.
      if ((dirty and 0x5b) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // Only the state bits, dirty and 0xe, are passed on.
        SnackbarHost(it, null, null, composer, dirty and 0xe, 6)
      }
    } as Function3<SnackbarHostState, Composer, Int, Unit>
}
