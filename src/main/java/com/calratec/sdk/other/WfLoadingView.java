/*
 * Spinner view that draws twelve spokes around its centre with stepped transparency and rotates
 * the bright spoke by redrawing on every animator tick. onMeasure sets the geometry and creates
 * the animator once; each update stores a new offset and invalidates, and onDraw uses that offset
 * to choose each spoke's alpha. Detaching cancels the animator and attaching again restarts it.
 */
package com.calratec.sdk.other;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WfLoadingView extends View {
    public Paint paint;
    public int width, height;
    public int centerX, centerY, lineLength;

    public int offset = 0;
    private ValueAnimator animator;

    public WfLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }
    
    /**
     * Static setter that also returns the value it stored.
     */
    public static int setOffset(WfLoadingView view,int value){
        view.offset = value;
        return value;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 12; i++) {
            // Remainder first, then scale: with offset 12 and i 0, (0+1+12)%12 is 1, so alpha is
            // 1*255/12 = 21; the remainders 0 to 11 give alphas 0 to 233.
            paint.setAlpha((i + 1 + offset) % 12 * 255 / 12);
            // Each spoke runs from lineLength to 2*lineLength above the centre; lineLength is
            // set in onMeasure from the view size.
            canvas.drawLine(centerX, centerY - lineLength, centerX, centerY - 2 * lineLength, paint);
            // Twelve turns of 30 degrees add up to 360, so the canvas ends in its starting
            // orientation.
            canvas.rotate(30, centerX, centerY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        centerX = width / 2;
        centerY = height / 2;
        // For a 100 by 60 view, centerX 50 and centerY 30 give lineLength 15, so the spokes run
        // from 15 to 30 out and just reach the shorter edge.
        lineLength = Math.min(centerX, centerY) / 2;

        // Measuring can happen many times; this keeps a single animator instead of starting
        // another each pass.
        if (animator != null) {
            return;
        }
        // Counts from 12 down to 1 each second and restarts, so the offset steps through the
        // twelve spoke positions in turn.
        animator = ValueAnimator.ofInt(12, 1);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset(WfLoadingView.this,(Integer)animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts an animator that was cancelled on detach; before the first measure none exists
        // and nothing happens.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
