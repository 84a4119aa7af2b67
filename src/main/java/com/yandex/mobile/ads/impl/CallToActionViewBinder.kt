/*
 * Finds the call-to-action text view inside a native ad container and starts its animation, then
 * stops it later through the same controller.
 */
package com.yandex.mobile.ads.impl

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.mobile.ads.R

internal class CallToActionViewBinder<T : ViewGroup>(
    context: Context,
    private val nativeAdAssetViewProvider: NativeAdAssetViewProvider,
    private val callToActionAnimationController: CallToActionAnimationController
) : NativeAdViewBinder<T> {

    override fun bindCallToAction(container: T) {
        with(nativeAdAssetViewProvider) {
            // If the container has no view with this id, no animation is started.
            container.findViewById<TextView>(R.id.call_to_action)?.also {
                callToActionAnimationController.startAnimation(it)
            }
        }
    }

    override fun stopAnimation() {
        callToActionAnimationController.stopAnimation()
    }
}
