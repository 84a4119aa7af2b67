/*
 * Wraps a content view in a RelativeLayout with a round close button at its top right, driven by
 * flags and integers read through Component's param methods. Call setContentView before
 * attachContent. attachContent pads and fills the layout, polls until the layout is really on
 * screen, then reveals it (optionally animated) and reports onShown. The inner CloseControl shows
 * the button at once or after a delay and can count seconds down on it. It then turns the button
 * into an X that releases the container and reports onClose. The countdown timer field is shared
 * by both classes.
 */
package com.calsavex.ads.ads.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class Container extends Component {
    /**
     * Created by CloseControl.startCountdown and cancelled by the stop and cancel methods;
     * startCloseTimer assumes it already exists.
     */
    private CountDownTimer closeTimer;
    private CloseListener closeListener;
    private ShowListener showListener;
    private ReadyListener readyListener;
    private Context context;
    private RelativeLayout layout;
    private CloseControl closeControl;
    private View contentView;

    public Container(Context context){
        // Only the application context is kept, so the container holds no reference to the
        // caller's own context; release clears it.
        this.context = context.getApplicationContext();

        this.layout = new RelativeLayout(this.context);
        // Fixed left-to-right direction makes the END alignment rules on the close button resolve
        // to the right edge in every locale.
        this.layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    private void initCloseControl(){
        if(this.closeControl == null){
            this.closeControl = new CloseControl();
        }
    }

    /**
     * Re-posts itself every delayMs until getLocalVisibleRect reports some part of the layout on
     * screen, then plays the show animation once. Polling stops silently once release has nulled
     * the layout.
     */
    private void waitForVisibility(final int delayMs){
        if(this.layout == null){
            return;
        }
        Rect rect = new Rect();
        this.layout.getHitRect(rect);
        if(this.layout.getLocalVisibleRect(rect)){
            this.playShowAnimation();
        }else{
            // The Handler binds to the calling thread's looper; attachContent first reaches here
            // through layout.post, so retries run on that view's thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitForVisibility(delayMs);
                }
            }, delayMs);
        }
    }

    /**
     * Converts density-independent pixels to pixels with the display's density, truncating; at
     * density 2, 21 dp gives 42 px.
     */
    private int dpToPx(int dp) {
        Resources r = this.context.getResources();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private void playShowAnimation(){
        if(this.layout == null){
            return;
        }
        // With rotate set, attachContent left the layout INVISIBLE, so the animation start is what
        // makes it visible; mraid ads slide in from the right by the layout's width in 800 ms,
        // others flip on the Y axis from 270 to 360 degrees in 1200 ms.
        if(getBooleanParam("rotate")){
            ObjectAnimator anim;
            if(getBooleanParam("mraidAd")){
                anim = ObjectAnimator.ofFloat(this.layout,
                        "translationX", this.layout.getWidth(), 0);
                anim.setDuration(800);
            }else {
                anim = ObjectAnimator.ofFloat(this.layout,
                        "rotationY", 270, 360);
                anim.setDuration(1200);
            }
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // onShown fires only when the animation ends; a cancelled animation never
                    // reports it.
                    notifyShown();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
        }else{
            // Without rotate the layout is shown and reported at once.
            this.layout.setVisibility(View.VISIBLE);
            notifyShown();
        }

    }

    private void notifyShown(){
        if(this.showListener != null){
            this.showListener.onShown();
        }
    }

    /**
     * Requires closeControl and contentView to be set. Margin starts at 21 dp; for mraid or vast
     * ads it is cut to 70%, e.g. 42 px becomes 29 px. The button gets twice the margin and its
     * wrapper three times it. Mraid and vast content fills the layout, other content only wraps
     * its height. The uniform margin is skipped when a margins param is present.
     */
    private void updateContentLayout(){
        int margin = this.dpToPx(closeControl.getEndRule());
        if(getBooleanParam("mraidAd") || getBooleanParam("vastAd")){
            margin = (int) (margin * 0.7F);
        }
        this.closeControl.layoutButton(margin);

        ViewGroup.MarginLayoutParams p;
        if(getBooleanParam("mraidAd") || getBooleanParam("vastAd")){
            p = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            p = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if(!this.hasParam("margins")){
            p.setMargins(margin, margin, margin, margin);
        }
        this.contentView.setLayoutParams(p);
    }

    public void stopCloseTimer(){
        if(this.closeTimer != null){
            this.closeTimer.cancel();
            this.closeTimer = null;
        }
        if(this.layout != null){
            // Also drops a pending delayed button reveal, so a stopped container does not add the
            // button later.
            this.closeControl.cancelScheduledShow();
        }
    }

    /**
     * After this, layout is null, so attachContent, the visibility poll and the show animation all
     * return early, and getCloseView returns null.
     */
    public void release(){
        this.closeControl.release();
        if(this.contentView != null && this.contentView instanceof ViewGroup){
            // A ViewGroup content view is blacked out and emptied before the reference is dropped.
            this.contentView.setBackgroundColor(Color.BLACK);
            ((ViewGroup) this.contentView).removeAllViews();
        }
        this.contentView = null;
        this.layout = null;
        this.context = null;
    }

    public void attachContent(){
        if(this.layout == null){
            return;
        }
        int paddingY = 0;
        if(this.hasParam("paddingY")){
            paddingY = this.getIntParam("paddingY");
        }

        int paddingX = 0;
        if(this.hasParam("paddingX")){
            paddingX = this.getIntParam("paddingX");
        }

        // Clears any previous content and button so a repeated attach does not stack views.
        this.layout.removeAllViews();

        if(this.getBooleanParam("rotate")){
            this.layout.setVisibility(View.INVISIBLE);
        }

        this.layout.setPadding(paddingX, paddingY, paddingX, paddingY);

        this.layout.setBackgroundColor(Color.TRANSPARENT);
        // Content goes in at index 0; the button wrapper is later added at index 1 so it draws
        // above the content.
        this.layout.addView(contentView, 0);
        //Check if the view is actually visible or it's just the dimensions
        this.layout.post(new Runnable() {
            @Override
            public void run() {
                waitForVisibility(1500);
            }
        });

        // The close control must exist before updateContentLayout, which sizes the button from its
        // base margin.
        this.initCloseControl();
        this.updateContentLayout();

        // With closeButtonAppearanceDelay the countdown starts now but the button appears only
        // after that many milliseconds; otherwise it is added immediately.
        if(this.getBooleanParam("closeButton")){
            if(this.hasParam("closeButtonAppearanceDelay")){
                this.closeControl.scheduleShow(this.getIntParam("closeButtonAppearanceDelay"));
            }else{
                this.closeControl.show();
            }
        }
    }

    public void setReadyListener(ReadyListener listener){
        this.readyListener = listener;
    }

    public void setCloseListener(CloseListener listener){
        this.closeListener = listener;
    }

    public void setShowListener(ShowListener listener){
        this.showListener = listener;
    }


    public void setContentView(View view){
        this.contentView = view;
    }

    public void cancelCloseTimer(){
        if(this.closeTimer != null){
            this.closeTimer.cancel();
        }
    }


    /**
     * Rebuilds the timer from the current secondsLeft, so a restart resumes from the last shown
     * second, not the original delay.
     */
    public void startCloseTimer(){
        this.closeControl.startCountdown();
        this.closeTimer.start();
    }

    /**
     * Called when the countdown finishes, or directly when no close delay is set. Does nothing
     * before the button exists or after release.
     */
    public void enableClose(){
        if(this.closeControl == null || this.closeControl.getButton() == null){
            return;
        }
        // Must run before the listener below, because setDismissStyle clears the button's click
        // listener.
        this.closeControl.setDismissStyle();
        this.closeControl.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Release runs before onClose, so the listener sees a container whose layout and
                // content are already cleared.
                release();
                if(closeListener != null){
                    closeListener.onClose();
                }
            }
        });
        if(this.readyListener != null){
            this.readyListener.onReady();
        }
    }

    public View getCloseView(){
        return this.closeControl.getButtonLayout();
    }

    public View getContentView(){
        return this.contentView;
    }

    /**
     * The density ratio keeps its fraction. For example, 480 dpi gives 3, 420 dpi gives 2.625 and
     * 120 dpi gives 0.75.
     */
    public int pxToDp(int px) {
        // Needs a content view. When the reported dpi is 0, density times 160 is used instead; at
        // 420 dpi, 300 px becomes 114 dp after truncation.
        DisplayMetrics displayMetrics = this.contentView.getResources().getDisplayMetrics();
        int densityDpi = (int)((float)displayMetrics.densityDpi);
        if (densityDpi == 0) {
            densityDpi = (int)(displayMetrics.density * 160);
        }
        try {
            int dp = (int) (px / (densityDpi / 160f));

            return dp;
        }catch (Exception e){
            e.printStackTrace();
            // On any exception the pixel value is returned unchanged.
            return px;
        }

    }

    public RelativeLayout getLayout(){
        return this.layout;
    }

    private class CloseControl{
        private CloseTextView button;
        /**
         * Unused here.
         */
        private final int closeInsetX = 14;
        private final int closeInsetY = 14;
        private int secondsLeft;
        private RelativeLayout buttonLayout;
        private DelayedShow delayedShow;
        /**
         * Seconds already shown during the current countdown. Ticks arrive every 250 ms, so each
         * second would otherwise relabel and pulse the button up to four times.
         */
        private ArrayList shownTicks = new ArrayList();

        public CloseControl(){
            this.button = new CloseTextView(context);
            this.buttonLayout = new RelativeLayout(context);
        }

        /**
         * Oval, top-to-bottom gradient with a 6 px white stroke at alpha 230 of 255; grey tones
         * during the countdown, darker ones for the X.
         */
        private void applyGradient(int[] colors){
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gd.setShape(GradientDrawable.OVAL);
            gd.setStroke(6, Color.WHITE);
            gd.setAlpha(230);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            button.setBackground(gd);
        }

        private void startCountdown(){
            if(closeTimer != null) {
                closeTimer.cancel();
            }
            // Replaces any earlier timer without starting it; callers must call start. Total time
            // is secondsLeft × 1000 ms, with ticks every 250 ms.
            closeTimer = new CountDownTimer(this.secondsLeft * 1000, 250) {
                public void onTick(long millisUntilFinished) {
                    if(closeControl == null || button == null){
                        return;
                    }
                    // Rounds up, so 2750 ms left shows 3, and 1 shows until the timer finishes.
                    secondsLeft = (int)Math.ceil((float)millisUntilFinished / 1000.0);
                    if(shownTicks.contains(secondsLeft)){
                        return;
                    }
                    if(closeControl == null || button == null){
                        return;
                    }
                    shownTicks.add(secondsLeft);
                    button.setText(String.format(Locale.getDefault(), Integer.toString(secondsLeft)));
                    // Pulses the button to 95% about its centre for 500 ms, then scales back over
                    // another 500 ms.
                    Animation animation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Animation scaleBack = new ScaleAnimation(0.95f, 1f, 0.95f, 1f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleBack.setDuration(500);
                            if(button != null) {
                                button.startAnimation(scaleBack);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    button.startAnimation(animation);
                }

                public void onFinish() {
                    // Resets the shown seconds so a later countdown can label them again.
                    shownTicks = new ArrayList();
                    enableClose();
                }
            };
        }

        /**
         * closeButtonDelay is read as milliseconds and converted by setDelaySeconds; without it
         * the button becomes the X immediately.
         */
        private void scheduleClose(){
            if(hasParam("closeButtonDelay")){
                this.setDelaySeconds(getIntParam("closeButtonDelay"));
                this.startCountdown();
                closeTimer.start();
            }else{
                enableClose();
            }
        }

        public void show(){
            this.scheduleClose();
            // Index 1 places the wrapper above the content at index 0.
            layout.addView(this.buttonLayout, 1);
        }

        public void layoutButton(int margin){
            this.button.setTextColor(Color.WHITE);

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(margin * 2, margin * 2);

            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);


            this.button.setLayoutParams(params);
            this.button.setGravity(Gravity.CENTER);
            this.button.setTypeface(this.button.getTypeface(), Typeface.BOLD);

            this.applyGradient(new int[]{Color.LTGRAY, Color.DKGRAY});
            // Until setDismissStyle clears them, these no-op listeners consume taps on the button
            // and its wrapper so they do not reach the content below.
            this.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    return;
                }
            });
            this.buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    return;
                }
            });

            RelativeLayout.LayoutParams buttonLayoutParams =
                    new RelativeLayout.LayoutParams(margin * 3, margin * 3);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            buttonLayoutParams.addRule(RelativeLayout.RIGHT_OF, Gravity.END);
            this.buttonLayout.setLayoutParams(buttonLayoutParams);
            // A view that already has a parent cannot be added again, so repeated layout calls add
            // the button only the first time.
            if(this.button.getParent() == null){
                this.buttonLayout.addView(this.button);
            }
        }

        public View getButtonLayout(){
            return this.buttonLayout;
        }

        public void setDelaySeconds(int seconds){
            // Integer division: 5500 gives 5, and anything under 1000 gives 0.
            this.secondsLeft = seconds / 1000;
        }

        public int getEndRule(){
            return 21;
        }

        /**
         * The countdown starts now while the button is still hidden, so the visible number already
         * reflects the time spent waiting.
         */
        public void scheduleShow(int delay) {
            this.delayedShow = new DelayedShow();
            this.scheduleClose();
            // The delay is in milliseconds; stopCloseTimer can cancel the pending reveal.
            layout.postDelayed(delayedShow, delay);
        }

        public View getButton() {
            return this.button;
        }

        public void cancelScheduledShow() {
            layout.removeCallbacks(delayedShow);
        }

        public void release() {
            this.button = null;
            this.buttonLayout = null;
        }

        public void setDismissStyle() {
            if(closeControl == null || this.button == null){
                return;
            }
            // Zeroing secondsLeft means a later startCloseTimer builds a zero-length countdown
            // that finishes at once.
            this.secondsLeft = 0;
            this.button.setText("X");

            this.applyGradient(new int[]{Color.DKGRAY, Color.BLACK});
            // Removes the no-op blockers; enableClose then installs the real close listener on the
            // button.
            this.button.setOnClickListener(null);
            this.buttonLayout.setOnClickListener(null);
        }

        private class DelayedShow implements Runnable{

            @Override
            public void run() {
                if(layout != null){
                    layout.addView(buttonLayout, 1);
                    // Removing the callback after it ran keeps the field's pending state
                    // consistent with stopCloseTimer.
                    cancelScheduledShow();
                }
            }
        }

        private class CloseTextView extends TextView {

            public CloseTextView(Context context) {
                super(context);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec,
                                     int heightMeasureSpec) {

                if (1 == 0) {
                    setMeasuredDimension(0, 0);
                    return;
                }

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Notified after the close button has become the X.
     */
    public static abstract class ReadyListener{
        public abstract void onReady();
    }

    /**
     * Notified once the layout is visible, after any reveal animation ends.
     */
    public static abstract class ShowListener{
        public abstract void onShown();
    }

    /**
     * Notified after a tap on the X has released the container.
     */
    public static abstract class CloseListener{
        public abstract void onClose();
    }
}
