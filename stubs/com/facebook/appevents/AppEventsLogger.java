/*
 * Stand-in for Facebook's app events (com.facebook.appevents), which send to Facebook's servers: every logger
 * adds each event to the shared list, as (name, parameters), and logs it. A value to sum is kept in the
 * parameters under "valueToSum"; a purchase is the event "purchase" with "amount" and "currency".
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    /** Every event logged, by any logger, as (name, parameters). */
    public static final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Bundle copy = parameters == null ? new Bundle() : new Bundle(parameters);
        Log.i("AppEventsLogger", "logEvent " + eventName + " " + copy);
        events.add(Pair.create(eventName, copy));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Bundle copy = parameters == null ? new Bundle() : new Bundle(parameters);
        copy.putDouble("valueToSum", valueToSum);
        logEvent(eventName, copy);
    }

    /**
     * The SDK logs this as fb_mobile_purchase, with the amount as value to sum.
     */
    public void logPurchase(BigDecimal amount, Currency currency) {
        Bundle parameters = new Bundle();
        parameters.putString("amount", amount.toPlainString());
        parameters.putString("currency", currency.getCurrencyCode());
        logEvent("purchase", parameters);
    }
}
