/*
 * Stand-in for the Fyber Marketplace SDK (no network): requests answer on the main thread.
 * Binding the ad to a view shows it: the impression is reported.
 */
package com.fyber.inneractive.sdk.external;

import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListenerWithImpressionData eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup view) {
        if (eventsListener != null) {
            eventsListener.onAdImpression(spot, new ImpressionData());
        }
    }
}
