/*
 * Counts down the snap started by HeadlineSnapListener and does all its work in onFinish, since
 * onTick does nothing. On finish it releases the touch block and moves the headline group from the
 * list item into the activity container. It places the group at the list's top, adjusts which
 * controls are shown, and attaches a SwipeDismissListener, which reads this timer's group, layout
 * and listener.
 */
package com.calsavex.ads.listeners;

import android.app.Activity;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.R;
import com.calsavex.ads.containers.HeadlineCoverLayout;

class HeadlineSnapTimer extends CountDownTimer {

    final HeadlineCoverLayout layout;
    final HeadlineSnapListener listener;
    final RecyclerView.SimpleOnItemTouchListener touchListener;
    final RecyclerView recyclerView;
    final ViewGroup headlineGroup;

    HeadlineSnapTimer(HeadlineSnapListener listener, long millisInFuture, long countDownInterval, RecyclerView recyclerView, RecyclerView.SimpleOnItemTouchListener touchListener, HeadlineCoverLayout ad, ViewGroup headlineGroup) {
        super(millisInFuture, countDownInterval);

        this.listener = listener;
        this.recyclerView = recyclerView;
        this.touchListener = touchListener;
        this.layout = ad;
        this.headlineGroup = headlineGroup;
    }

    @Override
    public void onFinish() {
        recyclerView.removeOnItemTouchListener(touchListener);
        // The cast requires the list's context to be an Activity.
        Activity listenerActivity = (Activity) recyclerView.getContext();
        ViewGroup actContent = listenerActivity.findViewById(listener.containerId);
        if (actContent == null) {
            actContent = listenerActivity.findViewById(android.R.id.content);
        }

        // With no container or an empty cover, the ad is marked snapped without being pinned, so
        // later scrolls do not try again.
        if (actContent == null || layout.getChildCount() == 0) {
            cancel();
            listener.snapped = true;

            return;
        }

        // A view can have only one parent, so the group is detached from the list item before
        // addView; adding a view that still has a parent throws.
        if (headlineGroup.getParent() != null) {
            try {
                ((ViewGroup)headlineGroup.getParent()).removeView(headlineGroup);
            } catch (Exception exception) {
                exception.printStackTrace();

                return;
            }
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        headlineGroup.setLayoutParams(params);
        actContent.addView(headlineGroup);

        ProgressBar progressBar = headlineGroup.findViewById(R.string.headlineProgressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        View swipeLine = headlineGroup.findViewById(R.id.swipe_off_line);
        if (swipeLine != null && layout.isAllowSwipeOff()) {
            swipeLine.setVisibility(View.VISIBLE);
        }

        RelativeLayout soundControlView = headlineGroup.findViewById(R.string.soundControll);
        if (soundControlView != null) {
            soundControlView.setVisibility(View.GONE);
        }

        // Removes the infeed button's click handler so it does not act while the group is pinned.
        View button = headlineGroup.findViewById(R.id.button_infeed_text);
        if (button != null) {
            button.setOnClickListener(null);
        }

        // For example, a list top of 300 with a content offset of 210 gives a Y of 90 inside the
        // container. A list top of 0 is kept as it is, and fixedTop overrides both.
        Rect contentRect = new Rect();
        recyclerView.getGlobalVisibleRect(contentRect);
        float top = contentRect.top;
        if (listener.fixedTop == null) {
            if (top != 0) {
                top = top - listener.getContentTopOffset(listenerActivity);
            }
        } else {
            top = listener.fixedTop;
        }

        headlineGroup.setY(top);

        // Raising the group and its Z lets it draw above the other content in the container.
        headlineGroup.bringToFront();
        headlineGroup.setZ(1.0f);
        listener.removeAdPositionFromList(listener.adPosition);
        // Created after setY, because the swipe listener records its rest position from getY when
        // it is built.
        headlineGroup.setOnTouchListener(new SwipeDismissListener(this));

        cancel();
        listener.snapped = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
