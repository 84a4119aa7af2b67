/*
 * Holds four composable lambdas built once in this object. Three take only a Composer and a change
 * mask and emit nothing, and one shows a SnackbarHost for a given SnackbarHostState. Callers reuse
 * these instances.
 */
package androidx.compose.material

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$ScaffoldKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> =
    composableLambdaInstance(2069405901, false) { composer: Composer, changed: Int ->
      if ((changed and 11) == 2 && composer.skipping) {
        // Skipping needs changed and 11 to be 2, e.g. changed 6 gives 6 and 11 = 2; otherwise the
        // lambda just returns, having nothing to emit.
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  @Suppress("UNCHECKED_CAST")
  internal val lambda_2: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-231850563, false) { composer: Composer, changed: Int ->
      if ((changed and 11) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

  @Suppress("UNCHECKED_CAST")
  internal val lambda_3: Function3<SnackbarHostState, Composer, Int, Unit> =
    composableLambdaInstance(-147687984, false) { it: SnackbarHostState, composer: Composer, changed: Int ->
      var dirty = changed
      // Record whether the host state changed since the last composition
      if ((dirty and 0xe) == 0) {
        // composer.changed compares the state with the value stored at this point last time, so 4
        // marks it new and 2 the same.
        dirty = dirty or if (composer.changed(it)) 4 else 2
      }
      if ((dirty and 0x5b) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // A new state, dirty 4 or 20, always fails the test above and reaches this call.
        SnackbarHost(it, null, null, composer, dirty and 0xe, 6)
      }
    } as Function3<SnackbarHostState, Composer, Int, Unit>

  @Suppress("UNCHECKED_CAST")
  internal val lambda_4: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-900670499, false) { composer: Composer, changed: Int ->
      if ((changed and 11) == 2 && composer.skipping) {
        // Same skip rule as the other empty lambdas here.
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>
}
