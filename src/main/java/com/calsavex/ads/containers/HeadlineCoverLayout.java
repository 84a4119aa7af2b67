/*
 * Provides an ad cover layout that, once marked collapsed, takes over the finger lift that ends a
 * drag, so its children do not treat the drag as a click, while plain taps still reach them. It
 * also holds flags that the snap listener, snap timer and swipe listener read. Headline mode
 * decides whether snapping happens, allow-swipe-off controls dragging and the swipe line, and
 * hide-button stops the headline button fading in.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsavex.ads.R;

public class HeadlineCoverLayout extends ConstraintLayout {
    private float downX;
    private float downY;

    /**
     * Set on every press and cleared once the finger strays more than 10 pixels on either axis;
     * the lift reads it to tell a tap from a drag.
     */
    boolean tapCandidate;

    private boolean headlineMode = true;
    private boolean allowSwipeOff = true;
    private boolean collapsed = false;
    private boolean hideButton = false;
    public TextView infeedButton;
    public TextView headlineButton;

    public static final String TAG = "HeadlineCoverLayout";

    public HeadlineCoverLayout(Context context) {
        super(context);
    }

    public HeadlineCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadlineCoverLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (true) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    /**
     * Acts only while collapsed. For example, a press at (100, 200) followed by a move to (105,
     * 215) gives a vertical change of 15, which exceeds 10, so the lift returns true and the child
     * gets a cancel instead. A lift that stays within 10 pixels returns false and reaches the
     * child as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (collapsed) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN :
                    tapCandidate = true;
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) Math.abs(downX - ev.getRawX());
                    int moveY = (int) Math.abs(downY - ev.getRawY());
                    if (moveX > 10 || moveY > 10) {
                        tapCandidate = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!tapCandidate) {
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void initChildren () {
        infeedButton = findViewById(R.id.button_infeed_text);
        headlineButton = findViewById(R.id.button_headline_text);
    }

    public boolean isAllowSwipeOff() {
        return allowSwipeOff;
    }

    public void setAllowSwipeOff(boolean allowSwipeOff) {
        this.allowSwipeOff = allowSwipeOff;
    }

    public boolean isHeadlineMode() {
        return headlineMode;
    }

    public void setHeadlineMode(boolean headlineMode) {
        this.headlineMode = headlineMode;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Both button fields are dereferenced here, so initChildren must have run before this is
     * called.
     */
    public void setHideButton(boolean hideButton) {
        this.hideButton = hideButton;
        infeedButton.setVisibility(GONE);
        headlineButton.setVisibility(GONE);
    }

    public boolean isHideButton() {
        return hideButton;
    }
}
