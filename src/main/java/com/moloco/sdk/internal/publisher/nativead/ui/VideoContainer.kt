/*
 * Plays a native ad's VAST video in a FrameLayout that holds one full-size ComposeView. When
 * built, the container binds itself to viewLifecycleOwner. The composable then renders VideoPlayer
 * inside watermark.Content, using vastAdController, remembered control and player states, and
 * viewVisibilityTracker. The ComposeView reference is kept so that release can remove the view and
 * dispose its composition. Touches that reach the container go to DetectTouchUtils.viewOnTouch
 * before normal dispatch.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.internal.ViewLifecycleOwner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Watermark
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VideoCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VideoPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.rememberVideoPlayerState
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class VideoContainer(
    context: Context,
    vastAdController: VastAdController,
    viewVisibilityTracker: ViewVisibilityTracker,
    viewLifecycleOwner: ViewLifecycleOwner,
    watermark: Watermark,
    onClick: (() -> Unit)?,
) : FrameLayout(context) {

    /**
     * Non-null from the end of init until release; release sets it to null, so a second call skips
     * disposal.
     */
    private var composeView: ComposeView? = null

    init {
        // Set lifecycle owner
        viewLifecycleOwner.bind(this)

        // Setup Compose view
        val view = createComposeView(context) { videoModifier ->
            val callbacks = VideoCallbacks(
                onClicked = onClick,
                onBuffering = null,
                onVolumeChange = null,
            )

            // Create control state and player state
            val controlState = rememberControlState()
            // Both states are kept by remember across recompositions and are dropped only when the
            // composition is disposed, for example by release.
            val videoPlayerState = rememberVideoPlayerState(
                adUiConfig = createContent(),
            )

            // Render the video player
            watermark.Content {
            // Only onClicked is wired into callbacks, and buffering and volume changes are passed
            // as null; clicks reach onClick, which may itself be null.
            VideoPlayer(
                vastAdController = vastAdController,
                modifier = videoModifier,
                backgroundColor = Color.Black,
                controlState = controlState,
                timerConfig = null,
                null,
                null,
                callbacks = callbacks,
                null,
                vastPlayerState = videoPlayerState,
                viewVisibilityTracker = viewVisibilityTracker,
            )
            }
        }

        // Add compose view to the container
        addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ))
        composeView = view
    }

    /**
     * Detaches the ComposeView, then disposes its composition so VideoPlayer and its remembered
     * states are torn down. After the first call the reference is null, so later calls only run
     * removeAllViews on an empty container.
     */
    fun release() {
        removeAllViews()
        composeView?.disposeComposition()
        composeView = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.moloco", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
