/*
 * Keeps an interscroll ad visually fixed while its list item scrolls. On each scroll it reads the
 * ad item's top and shifts the inner container and the host's views to offset that movement. In
 * sticky mode, a top of 400 with an offset of 100 moves the container by -300 and the moving view
 * by 300. A top of -50 moves the container by 150, sets the moving view to 0 and, unless the top
 * view is locked, sets the top view's Y to -50. In other modes only the moving view shifts, by
 * max(-top + offset, 0).
 */
package com.calsavex.ads.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.R;

import scrollhost.ScrollAdHost;
import scrollhost.ViewInvalidatingScrollHost;

public final class InterScrollListener extends RecyclerView.OnScrollListener {
    private ScrollAdHost host;
    private int offset;
    private int adPosition;

    public static final String TAG = "InterScrollListener";

    public static final String FAILED_TO_GET_AD_VIEW = "Failed to get AD view.";

    public InterScrollListener(int adPosition, int offset, ScrollAdHost host) {
        this.host = host;
        this.offset = offset;
        this.adPosition = adPosition;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        ViewGroup adView = null;
        // The catch covers a list with no layout manager and an item view that is not a ViewGroup.
        try {
            adView = (ViewGroup) recyclerView.getLayoutManager().findViewByPosition(adPosition);
        } catch (Exception exception) {
            Log.e(TAG, FAILED_TO_GET_AD_VIEW);
            exception.printStackTrace();
        }

        if (adView == null || adView.getVisibility() != View.VISIBLE) {
            return;
        }

        View container = adView.findViewById(R.string.dioAdContainerLayout);

        if (container == null) {
            Log.e(TAG, FAILED_TO_GET_AD_VIEW);

            return;
        }

        int position = adView.getTop();

        if (host.isStickyMode()) {
            container.setTranslationY(-position + offset);
            host.getMovingView().setTranslationY(Math.max(position - offset, 0));

            if (!host.isTopViewLocked()) {
                host.getTopView().setY(Math.min(position, 0));
            }

            invalidateChild((ViewGroup)container);
        } else {
            host.getMovingView().setTranslationY(Math.max(-position + offset, 0));
        }
    }

    /**
     * Redraws only when the host is a ViewInvalidatingScrollHost; the catch covers a container
     * with no child or a first child that is not a ViewGroup.
     */
    private void invalidateChild(ViewGroup container) {
        if (!(host instanceof ViewInvalidatingScrollHost)) {
            return;
        }

        try {
            ViewGroup child = (ViewGroup) container.getChildAt(0);
            child.invalidate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
