/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which sells through the Play Store: it connects,
 * answers product queries with the products asked for, and answers every purchase unpaid unless a test sets one.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {
    /** Set by a test: the purchase that billing flows complete with. Null: the user cancels every flow. */
    public static volatile Purchase testPurchase;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The purchases owned, by purchase token, and the product type each was bought as. */
    private final Map<String, Purchase> owned = new ConcurrentHashMap<>();
    private final Map<String, String> ownedTypes = new ConcurrentHashMap<>();
    private volatile boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private BillingResult status() {
        return ready ? new BillingResult(0, "") : new BillingResult(-1, "Service disconnected");
    }

    /**
     * Here the connection always succeeds and never drops, while Play Billing can report a setup
     * error or call onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(status());
        });
    }

    /**
     * Every product asked for is answered here, even ones Play would not list for the app.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        BillingResult result = status();
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(result, details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        BillingResult result = status();
        List<Purchase> purchases = new ArrayList<>();
        for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
            if (ready && params.productType.equals(ownedTypes.get(entry.getKey()))) {
                purchases.add(entry.getValue());
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result, purchases));
    }

    /**
     * No purchase screen opens and the activity is ignored: the flow ends with testPurchase, or as
     * canceled (code 1).
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return status();
        }
        Purchase purchase = testPurchase;
        if (purchase == null) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(1, "User canceled"), null));
        } else {
            owned.put(purchase.getPurchaseToken(), purchase);
            ownedTypes.put(purchase.getPurchaseToken(), params.productDetailsParamsList.get(0).productDetails.getProductType());
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(status(), purchases));
        }
        return status();
    }

    private BillingResult ownership(String purchaseToken) {
        return owned.containsKey(purchaseToken) ? status() : new BillingResult(8, "Item not owned");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = ownership(params.purchaseToken);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        BillingResult result = ownership(params.purchaseToken);
        if (result.getResponseCode() == 0) {
            owned.remove(params.purchaseToken);
            ownedTypes.remove(params.purchaseToken);
        }
        main.post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Pending purchases and a null listener pass unchecked here; Play Billing's build throws
         * without either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
