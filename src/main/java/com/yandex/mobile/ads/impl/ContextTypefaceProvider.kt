/*
 * Provides typeface weights loaded by FontLoader for a context, calling the loader again on every
 * property read.
 */
package com.yandex.mobile.ads.impl

import android.content.Context
import android.graphics.Typeface
import font.TypefaceProvider

internal class ContextTypefaceProvider(
    private val context: Context
) : TypefaceProvider {
    override val regular: Typeface?
        get() = FontLoader.load(context)?.regular
    override val light: Typeface?
        get() = FontLoader.load(context)?.light
    override val medium: Typeface?
        get() = FontLoader.load(context)?.medium
    /**
     * Only bold falls back to the platform bold typeface; the other weights stay null when the
     * loader returns nothing.
     */
    override val bold: Typeface?
        get() = FontLoader.load(context)?.bold ?: Typeface.DEFAULT_BOLD
}
