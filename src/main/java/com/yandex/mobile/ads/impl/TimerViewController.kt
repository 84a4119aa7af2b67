/*
 * Shows a timer view and passes its text view, located by the provider, to a
 * TextDelayViewController with the playback position and duration.
 */
package com.yandex.mobile.ads.impl

import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting

internal class TimerViewController @VisibleForTesting constructor(
    private val timerViewProvider: TimerViewProvider,
    private val textDelayViewController: TextDelayViewController,
) {
    /**
     * This public constructor creates a fresh TextDelayViewController, while the primary one
     * accepts a supplied instance.
     */
    constructor(timerViewProvider: TimerViewProvider) : this(
        timerViewProvider,
        TextDelayViewController()
    )

    fun updateTimer(timerView: View, currentPosition: Long, duration: Long) {
        // The view is made visible even when no text view is found; in that case the delay text is
        // not updated.
        timerView.visibility = View.VISIBLE
        timerViewProvider.findTimerText(timerView)?.run {
            textDelayViewController.updateDelay(this, currentPosition, duration)
        }
    }
}
