/*
 * Holds a single empty composable lambda with a RowScope receiver, built once in this object so
 * callers share one instance.
 */
package androidx.compose.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$AppBarKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(-771938130, false) { _: RowScope, composer: Composer, changed: Int ->
      // Empty content: nothing to emit, only skip when inputs are unchanged
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      }
    } as Function3<RowScope, Composer, Int, Unit>
}
