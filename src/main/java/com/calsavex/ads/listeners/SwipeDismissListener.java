/*
 * Lets the user drag the pinned headline group upward only, and dismisses it when it has been
 * moved more than half its height above its rest position. Otherwise the group springs back. Every
 * event is consumed.
 */
package com.calsavex.ads.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class SwipeDismissListener implements View.OnTouchListener {
    final HeadlineSnapTimer timer;
    float dragOffset;
    final float restY;
    final Runnable dismissAction;

    SwipeDismissListener(HeadlineSnapTimer timer) {
        this.timer = timer;
        dragOffset = 0;
        restY = timer.headlineGroup.getY();
        ViewGroup group = timer.headlineGroup;
        dismissAction = () -> {
            dismissGroup(group);
        };
    }

    private void dismissGroup(ViewGroup group) {
        ((ViewGroup) group.getParent()).removeView(group);
        timer.listener.onAdSwipedOut();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the gap between the view and the finger, so the view follows the finger
                // without jumping.
                dragOffset = v.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // The view moves only when the new Y, rawY + dragOffset, is above its current Y,
                // and only while swipe-off is allowed.
                if (timer.layout.isAllowSwipeOff() && dragOffset < (v.getY() - event.getRawY())) {
                    v.animate().y(event.getRawY() + dragOffset).setDuration(0).start();
                }
                break;

            case MotionEvent.ACTION_UP:
                // For example, with a rest Y of 90 and a height of 200, a lift with Y below -10
                // dismisses the group by sliding it up 200 px over 250 ms.
                if (v.getY() + (0.5 * v.getHeight()) < restY) {
                    v.animate().withEndAction(dismissAction).y(v.getY() - v.getHeight()).setDuration(250).start();
                } else {
                    v.animate().y(restY).setDuration(250).start();
                }
                break;
        }

        return true;
    }
}
