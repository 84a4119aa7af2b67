/*
 * Watches list scrolling until the ad item at adPosition is the first visible item and its cover
 * is in headline mode. It then blocks touches, smooth-scrolls to the ad, collapses the cover with
 * animations and starts an 800 ms HeadlineSnapTimer. When the timer finishes, it moves the
 * headline group out of the list and pins it over the activity content. The snapStarted flag keeps
 * this sequence to a single run per listener, and the timer sets snapped afterwards. Subclasses
 * drop the ad from their list in removeAdPositionFromList and can react to a swipe dismissal in
 * onAdSwipedOut.
 */
package com.calsavex.ads.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.R;
import com.calsavex.ads.containers.HeadlineCoverLayout;

public abstract class HeadlineSnapListener extends RecyclerView.OnScrollListener {
    final int adPosition;
    /**
     * When null, the timer works out the pinned Y from the list's on-screen top; otherwise this
     * value is used directly as that Y.
     */
    Integer fixedTop;
    /**
     * Id of the activity view that receives the pinned group; the timer falls back to
     * android.R.id.content when no view has this id.
     */
    int containerId;
    private CountDownTimer snapTimer;
    private boolean snapStarted = false;
    boolean snapped = false;

    public static final String TAG = "HeadlineListener";

    public HeadlineSnapListener(int adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        ViewGroup adView = null;
        // The catch covers a list with no layout manager and an item view that is not a ViewGroup;
        // both end with adView still null.
        try {
            adView = (ViewGroup) recyclerView.getLayoutManager().findViewByPosition(adPosition);
        } catch (Exception exception) {
            Log.e(TAG, "Failed to get AD view.");
            exception.printStackTrace();
        }

        if (adView == null) {
            return;
        }

        HeadlineCoverLayout ad = adView.findViewById(R.id.headline_ad_layout);

        if (ad == null || !ad.isHeadlineMode()) {
            return;
        }

        if (getFirstVisiblePosition(recyclerView) == adPosition) {
            // The snapStarted flag is set below before the timer starts, so later scroll events
            // during the 800 ms snap do not start a second snap.
            if (!snapped && !snapStarted) {
                // This listener swallows every touch on the list and keeps it pinned at the ad
                // until the timer removes it, so the user cannot scroll away mid-snap.
                RecyclerView.SimpleOnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        rv.scrollToPosition(adPosition);

                        return true;
                    }
                };

                recyclerView.addOnItemTouchListener(touchListener);

                recyclerView.getLayoutManager().smoothScrollToPosition(
                        recyclerView,
                        new RecyclerView.State(),
                        adPosition
                );

                ViewGroup headlineGroup = adView.findViewById(R.string.rootHeadlineContainer);

                // The 800 ms countdown matches the 800 ms collapse animations, so the group is
                // moved only after it has finished shrinking.
                snapTimer = new HeadlineSnapTimer(this, 800, 800, recyclerView, touchListener, ad, headlineGroup);

                collapseHeadline(headlineGroup);

                snapStarted = true;
                snapTimer.start();
            }
        }
    }

    /**
     * Called by the timer once the ad view has left the list, so the list can drop that item.
     */
    public abstract void removeAdPositionFromList(int position);

    /**
     * Called by SwipeDismissListener after the pinned group is removed; the default does nothing.
     */
    public void onAdSwipedOut() {}

    /**
     * Pivot at the top-left corner, so the view shrinks toward that corner instead of its centre.
     */
    public void scaleView(View view, float scaleRatio, int duration) {
        view.setPivotX(0);
        view.setPivotY(0);
        view.animate().scaleX(scaleRatio).scaleY(scaleRatio).setDuration(duration);
    }

    /**
     * Adds the top of the visible display frame to the heights of the framework action bar and the
     * AppCompat action bar, when present. For example, a frame top of 63 and a support bar of 147
     * give 210.
     */
    int getContentTopOffset(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int topOffset = rectangle.top;

        ActionBar bar = activity.getActionBar();
        int barHeight = 0;
        if (bar != null) {
            barHeight = activity.getActionBar().getHeight();
        }
        int appCompatBarHeight = 0;
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            appCompatBarHeight = ((AppCompatActivity) activity).getSupportActionBar().getHeight();
        }

        topOffset += barHeight + appCompatBarHeight;

        return topOffset;
    }

    public HeadlineSnapListener(int adPosition, Integer fixedTop, int cointainerId) {
        this.fixedTop = fixedTop;
        this.adPosition = adPosition;
        this.containerId = cointainerId;
    }

    /**
     * Returns at once if the group has no progress bar. Otherwise the countdown lasts getMax()
     * milliseconds and ticks every 10 ms, so progress equals elapsed time: with a max of 5000 and
     * 3000 left, progress is 2000.
     */
    private void startProgressTimer(ViewGroup headlineGroup) {
        ProgressBar progressBar = headlineGroup.findViewById(R.string.headlineProgressBar);

        if (progressBar == null) return;

        final int maxProgress = progressBar.getMax();

        new CountDownTimer(maxProgress, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress((int) (maxProgress - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When the time is up, tap and touch handling on the group is removed and
                // swipe-off is allowed again.
                headlineGroup.setOnTouchListener(null);
                headlineGroup.setOnClickListener(null);

                HeadlineCoverLayout h = headlineGroup.findViewById(R.id.headline_ad_layout);
                h.setAllowSwipeOff(true);

                Runnable removeGroup = new Runnable(){
                    public void run(){
                        if((ViewGroup)headlineGroup.getParent() != null) {
                            ((ViewGroup) headlineGroup.getParent()).removeView(headlineGroup);
                        }
                    }
                };

                // Slides the group up by its own height over 500 ms, then detaches it from its
                // parent.
                headlineGroup.animate().withEndAction( removeGroup ).y(headlineGroup.getY() - headlineGroup.getHeight()).setDuration(500).start();
            }
        }.start();
    }

    private void fadeInView(View view) {
        if (view == null) {
            return;
        }

        // The 600 ms delay plus the 200 ms fade ends with the 800 ms collapse.
        view.animate().alpha(1f).setDuration(200).setStartDelay(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }

        });
    }

    /**
     * Marks the cover collapsed so it starts taking over drag lifts. The background must be a
     * TransitionDrawable, or the cast below fails.
     */
    private void collapseHeadline(@NonNull ViewGroup headlineGroup) {
        HeadlineCoverLayout ad = headlineGroup.findViewById(R.id.headline_ad_layout);

        if (ad == null) {
            return;
        }

        ad.setCollapsed(true);

        // Animate ad cover background transition
        TransitionDrawable td = (TransitionDrawable) ad.getBackground();
        td.startTransition(800);

        // Animate ad container changes
        ValueAnimator progressAnimator = ValueAnimator.ofInt(ad.getHeight(), (int) (ad.getHeight() * 0.6));
        // Each frame writes the animated height into the layout params and requests a layout; for
        // example, a 500 px cover shrinks to 300 px.
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ad.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                ad.requestLayout();
            }
        });

        progressAnimator.setDuration(800);
        progressAnimator.start();

        // Animate container content
        View inner = ad.findViewById(R.id.reserved_for_ad);
        scaleView(inner, 0.63f, 800);

        // Start progress timer if a custom web view is present
        View view = ad.findViewById(R.string.dioCustomWebView);
        // The progress countdown runs only when a custom web view is inside the cover.
        if (view != null) startProgressTimer(headlineGroup);

        // Fade out infeed views
        fadeOutView(ad.findViewById(R.id.button_infeed_text));
        fadeOutView(ad.findViewById(R.id.title_infeed_text));
        fadeOutView(ad.findViewById(R.id.advertiser_infeed_text));

        // Fade in headline views
        fadeInView(ad.findViewById(R.id.title_headline_text));
        fadeInView(ad.findViewById(R.id.advertiser_headline_text));

        if (!ad.isHideButton()) {
            fadeInView(ad.findViewById(R.id.button_headline_text));
        }
    }

    private void fadeOutView(View view) {
        if (view == null) {
            return;
        }

        // Fades out over 200 ms while rising 100 px.
        view.animate().alpha(0f).translationY(-100f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }

        });
    }

    /**
     * Any layout manager that is not a LinearLayoutManager or GridLayoutManager yields position 0.
     */
    private int getFirstVisiblePosition(@NonNull RecyclerView recyclerView) {
        int position = 0;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }

        return position;
    }
}
