/*
 * Holds one composable lambda that draws a Snackbar for the SnackbarData it receives, made once
 * here so callers share that instance.
 */
package androidx.compose.material

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$SnackbarHostKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function3<SnackbarData, Composer, Int, Unit> =
    composableLambdaInstance(996639038, false) { it: SnackbarData, composer: Composer, changed: Int ->
      var dirty = changed
      // Record whether the snackbar data changed since the last composition
      if ((dirty and 0xe) == 0) {
        dirty = dirty or if (composer.changed(it)) 4 else 2
      }
      // E.g. changed 16 with the same data gives dirty 18, 18 and 0x5b = 18, so Snackbar is
      // skipped while the composer is skipping; new data gives 20 and redraws.
      if ((dirty and 0x5b) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // Only the data bits of dirty are forwarded.
        Snackbar(it, null, false, null, 0L, 0L, 0L, 0.0f, composer, dirty and 0xe, 254)
      }
    } as Function3<SnackbarData, Composer, Int, Unit>
}
