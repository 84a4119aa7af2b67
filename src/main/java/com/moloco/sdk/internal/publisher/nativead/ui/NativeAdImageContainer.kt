/*
 * Shows a native ad's image in a RelativeLayout that holds one ComposeView. Inside
 * watermark.Content, a Box stacks a full-size ImageView loaded from imageUri beneath an AdBadge
 * pinned to the bottom-start corner. Taps on the image go to onClick through a click listener.
 * Every touch that reaches the container is first passed to DetectTouchUtils.viewOnTouch, then
 * dispatched as usual.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import android.content.Context
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Watermark
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.AdBadge
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * onClick may be null, but the image still gets a click listener, so it stays clickable and
 * consumes taps that then do nothing.
 */
internal class NativeAdImageContainer(
    context: Context,
    imageUri: Uri,
    watermark: Watermark,
    onClick: (() -> Unit)?,
) : RelativeLayout(context) {

    init {
        val composeView = ComposeView(context).apply {
            setContent {
                watermark.Content {
                    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
                        val imageView = ImageView(context).apply {
                            setImageURI(imageUri)
                            layoutParams = LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT,
                            )
                            // remember(onClick) keeps one listener lambda across recompositions
                            // and builds a new one only when a different onClick is passed.
                            val clickListener: (View) -> Unit = remember(onClick) {
                                { onClick?.invoke() }
                            }
                            setOnClickListener(clickListener)
                        }
                        AndroidView(
                            factory = { imageView },
                            modifier = Modifier.fillMaxSize(),
                        )

                        // Declared after the AndroidView, so the Box draws the badge on top of the
                        // image; the 8 dp padding keeps it away from the edges.
                        AdBadge(
                            Modifier
                                .align(Alignment.BottomStart)
                                .padding(8.dp),
                        )
                    }
                }
            }
        }
        addView(composeView)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // dispatchTouchEvent runs on the parent before its children, so this call sees each event,
        // including taps the ImageView later consumes.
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
