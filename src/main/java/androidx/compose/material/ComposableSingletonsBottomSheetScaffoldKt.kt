/*
 * Holds one shared composable lambda that puts a SnackbarHost on the SnackbarHostState it
 * receives, created once rather than per use.
 */
package androidx.compose.material

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$BottomSheetScaffoldKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function3<SnackbarHostState, Composer, Int, Unit> =
    composableLambdaInstance(895288908, false) { it: SnackbarHostState, composer: Composer, changed: Int ->
      var dirty = changed
      // Record whether the host state changed since the last composition
      if ((dirty and 0xe) == 0) {
        // An unchanged state adds 2, a changed one adds 4, and these bits are what the skip test
        // below reads.
        dirty = dirty or if (composer.changed(it)) 4 else 2
      }
      // With changed 16 and an unchanged state, dirty is 18 and matches, so the previous output is
      // kept while the composer is skipping.
      if ((dirty and 0x5b) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        SnackbarHost(it, null, null, composer, dirty and 0xe, 6)
      }
    } as Function3<SnackbarHostState, Composer, Int, Unit>
}
