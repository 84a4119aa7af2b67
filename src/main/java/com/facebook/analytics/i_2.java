/*
 * Wraps Google Play Billing for a game bridge. A singleton builds a BillingClient, tracks its
 * connection, loads product prices, launches purchases, and then acknowledges, consumes or sends
 * each purchase for server verification before reporting the outcome to the Cocos, Unity or JS
 * callbacks chosen by MJSDK.callType. Billing library callbacks are re-posted to TaskScheduler's
 * worker thread, where the shared maps and the busy and purchaseInProgress flags are read and
 * changed. Calls are expected in order: ii creates and connects the client, setProductIds or
 * startPurchaseFlow marks ids to acknowledge rather than consume, a product query fills the price
 * and details maps, and only then can startPurchaseFlow launch a purchase. Outcomes decided
 * locally go through postPurchaseResult, while the server path hands the response to native oPSR
 * or reports a timeout.
 */
package com.facebook.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appsflyer.AppsFlyerLib;
import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.KeyValueStore;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import json.JsonList;
import json.JsonParams;

import model.ProductPriceInfo;

import sql.render.ConfigParser;

import strings.StringDecoder;

import app.sync.PeriodicPingThread;
import app.sync.RetryDelayTask;

import text.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class i_2 {
    /**
     * Created eagerly when the class is initialized. The static entry points and the inner
     * listeners all work on this one object, so its maps and flags are process-wide state.
     */
    public static final i_2 instance = new i_2();
    /**
     * Stays null until ii runs with getIsAmaP() at 0 and a current activity. consumeToken and the
     * query tasks check it for null, but the acknowledge call in handlePurchase uses it directly
     * and so relies on ii having run.
     */
    public BillingClient billingClient;
    /**
     * Set while a product query or a launched billing flow is waiting for its callback. The
     * details listener, the consume handler, the purchase-update handler and launch failures clear
     * it. While it is true, the product query methods skip the request and startPurchaseFlow posts
     * an immediate failure, so only one request is outstanding at a time.
     */
    public boolean busy = false;
    /**
     * True from a successful launch until deliverPurchaseResult runs or the launch fails. onResume
     * reads it to skip the owned-purchase query while a flow is open.
     */
    public boolean purchaseInProgress = false;
    /**
     * Maps each product id of the latest query to a ProductPriceInfo. Each query clears the map
     * and inserts empty records, which the details listener then fills. priceAmount holds micros
     * divided by 1000, so readers divide by 1000.0 to get units: 1,990,000 micros gives 1990, then
     * 1.99.
     */
    public final HashMap productInfoMap = new HashMap<>();
    /**
     * Ids that are acknowledged and kept instead of consumed, each stored as both key and value.
     * setProductIds replaces the whole set, and startPurchaseFlow adds ids bought as type 0 or 2.
     * handlePurchase and queryOwnedPurchases read it.
     */
    public final HashMap productIds = new HashMap<>();
    /**
     * Id of the last launched purchase. Callbacks that carry no product id, such as consume
     * results and failed updates without purchases, report under it.
     */
    public String currentProductId = "";
    public boolean pendingPurchaseFlag = true;
    /**
     * Remembers only a true result of rOVFS; see isFeatureEnabled.
     */
    public boolean rovfsCached = false;
    // 0 = disconnected, 1 = connected, 2 = connecting
    public int billingState = 0;
    /**
     * Counts consume retries after a -1 result. It is capped at 5 and goes back to 0 on any other
     * code or when the cap is reached.
     */
    public int retryCount = 0;
    /**
     * Maps product id to the ProductDetails from every query response. Later responses replace
     * entries but nothing here removes them, and startPurchaseFlow refuses any id that has no
     * entry.
     */
    public final HashMap productDetailsMap = new HashMap<>();
    /**
     * Becomes true when ids are registered or a query starts, even if the query itself could not
     * run. queryOwnedPurchases does nothing until then.
     */
    public boolean productsLoaded = false;
    /**
     * Maps purchase token to Purchase, filled by handlePurchase. The consume callback receives
     * only a token, and handlePurchaseToken uses this map to recover the purchase. Nothing in this
     * class removes entries.
     */
    public final HashMap purchaseMap = new HashMap<>();
    public final ProductDetailsResponseListener productDetailsListener = new ProductDetailsResponseListener() {
        // Handles each product details response. ProductQueryTask can send two queries to this
        // same listener, so one request may produce two calls, and the first call clears busy.
        @Override
        public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList) {
            // The work moves to the worker thread so the maps are written on the same thread as
            // the purchase handlers.
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                busy = false;
                // A -1 result resets the connection state and reconnects before the result is
                // read.
                checkBillingResult(result);
                // Code 0 means OK. Details are stored for every returned id, but a price is set
                // and reported only for ids that the current query put into productInfoMap.
                if (result.getResponseCode() == 0 && productDetailsList != null && productDetailsList.size() > 0) {
                    for (ProductDetails details : productDetailsList) {
                        productDetailsMap.put(details.getProductId(), details);
                        ProductPriceInfo info = (ProductPriceInfo) productInfoMap.get(details.getProductId());
                        if (info != null) {
                            // One-time products carry a single offer. Subscriptions return null
                            // here and use the offer list instead.
                            ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = details.getOneTimePurchaseOfferDetails();
                            if (oneTimeOffer != null) {
                                info.formattedPrice = oneTimeOffer.getFormattedPrice();
                                info.currencyCode = oneTimeOffer.getPriceCurrencyCode();
                                // Example: 990,000 micros becomes 990 here and is reported as 0.99
                                // after division by 1000.0.
                                info.priceAmount = oneTimeOffer.getPriceAmountMicros() / 1000L;
                            } else {
                                List<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = details.getSubscriptionOfferDetails();
                                if (subscriptionOffers != null && !subscriptionOffers.isEmpty()) {
                                    // take the price of the first offer that has a single pricing phase
                                    for (ProductDetails.SubscriptionOfferDetails offer : subscriptionOffers) {
                                        // An offer with more than one pricing phase starts with an
                                        // introductory or trial phase, so the first single-phase
                                        // offer gives a plain recurring price. When no offer has
                                        // exactly one phase, the record is left unchanged.
                                        if (offer.getPricingPhases().getPricingPhaseList().size() == 1) {
                                            info.formattedPrice = ((ProductDetails.PricingPhase) offer.getPricingPhases()
                                                    .getPricingPhaseList().get(0)).getFormattedPrice();
                                            info.currencyCode = ((ProductDetails.PricingPhase) offer.getPricingPhases()
                                                    .getPricingPhaseList().get(0)).getPriceCurrencyCode();
                                            info.priceAmount = ((ProductDetails.PricingPhase) offer.getPricingPhases()
                                                    .getPricingPhaseList().get(0)).getPriceAmountMicros() / 1000L;
                                            break;
                                        }
                                    }
                                }
                            }
                            String productId = details.getProductId();
                            String formattedPrice = info.formattedPrice;
                            h_2.neLgOtPt("",
                                    new StringBuilder(StringDecoder.decode("", "")).append(productId)
                                    .append(StringDecoder.decode("", "")).append(formattedPrice)
                                    .append(StringDecoder.decode("", ""))
                                    .append(info.priceAmount)
                                    .append(StringDecoder.decode("", ""))
                                    .append(info.priceAmount / 1000.0).toString());
                            // Sent with success true for each priced id, so the game gets one
                            // price callback per known product in the response.
                            notifyProductPrice(productId, info.currencyCode, formattedPrice, true);
                        }
                    }
                } else {
                    // On a failed or empty response the game gets a single callback with
                    // placeholder id, currency and price and success false, not one callback per
                    // requested id.
                    String productId = StringDecoder.decode("", "");
                    String currencyCode = StringDecoder.decode("", "");
                    String formattedPrice = StringDecoder.decode("", "");
                    notifyProductPrice(productId, currencyCode, formattedPrice, false);
                }
            }, 0L);
        }
    };
    /**
     * Listener passed to consumeAsync. consumeToken passes it again for retries, so retried
     * consumes come back here.
     */
    public final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        // Decides the outcome of a consume by response code. Code 0 finishes the purchase through
        // handlePurchaseToken. Code 8 (item not owned) can still finish it when isFeatureEnabled
        // is true. Code -1 (service disconnected) retries. Any other code reports a failure under
        // currentProductId.
        public final void handleConsumeResult(BillingResult result, String purchaseToken) {
            h_2.neLgOtPt("", StringDecoder.decode("", ""));
            busy = false;
            checkBillingResult(result);
            // Any code other than -1 ends a retry run, so the next disconnect starts with a fresh
            // budget of five retries.
            if (result.getResponseCode() != -1) {
                retryCount = 0;
            }
            if (result.getResponseCode() == 0) {
                handlePurchaseToken(i_2.this, purchaseToken);
            } else if (result.getResponseCode() == 8) {
                // When the flag is false, the check runs once more after 5 seconds.
                // isFeatureEnabled asks rOVFS again whenever it was false, so a later true still
                // completes the purchase; otherwise the failure is reported.
                if (isFeatureEnabled()) {
                    handlePurchaseToken(i_2.this, purchaseToken);
                } else {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                        if (isFeatureEnabled()) {
                            handlePurchaseToken(i_2.this, purchaseToken);
                        } else {
                            reportBillingError(i_2.this, result);
                        }
                    }, 5000L);
                }
            } else if (result.getResponseCode() == -1) {
                // Allows five retries one second apart. Each -1 result that raises retryCount to 1
                // through 5 schedules consumeToken, and the sixth consecutive -1 reports the
                // failure and resets the count.
                if (retryCount < 5) {
                    retryCount++;
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> consumeToken(purchaseToken), 1000L);
                } else {
                    retryCount = 0;
                    reportBillingError(i_2.this, result);
                }
            } else {
                reportBillingError(i_2.this, result);
            }
        }

        public final void consumeToken(String purchaseToken) {
            // With no client there is nothing to consume, so a failure is posted for
            // currentProductId with placeholder receipt fields.
            if (billingClient == null) {
                String productId = currentProductId;
                // The same Boolean.FALSE is passed as both success and restored, a pattern
                // repeated by the failure posts in this class.
                Boolean failed = Boolean.FALSE;
                postPurchaseResult(productId, failed, StringDecoder.decode("", ""), failed, true,
                        0.0, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            } else {
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                billingClient.consumeAsync(consumeParams, consumeListener);
            }
        }

        // The library may call this outside the worker thread, so handling is re-posted there.
        @Override
        public final void onConsumeResponse(BillingResult result, String purchaseToken) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> handleConsumeResult(result, purchaseToken), 0L);
        }
    };
    public final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        // Sorts purchase updates into three cases: an OK result with purchases, a failed result
        // that still lists purchases, and a failed or empty result with none. Only the first case
        // leads to acknowledgement, consumption or verification.
        public final void handlePurchasesUpdate(BillingResult result, List<Purchase> purchases) {
            busy = false;
            checkBillingResult(result);
            // Each purchase is handled asynchronously with restored 0, which marks it as a fresh
            // purchase rather than a restore.
            if (result.getResponseCode() == 0 && purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    processPurchaseAsync(purchase, 0);
                }
            } else if (purchases != null && purchases.size() > 0) {
                // A failed update that still lists purchases: each purchase gets an error event
                // and a failure result carrying its receipt, priced when its product has a price
                // record.
                for (Purchase purchase : purchases) {
                    if (!purchase.getProducts().isEmpty()) {
                        ProductPriceInfo info = (ProductPriceInfo) productInfoMap.get(purchase.getProducts().get(0));
                        reportPurchaseError(purchase.getProducts().get(0),
                                new StringBuilder(StringDecoder.decode("", "")).append(result.getResponseCode())
                                .append(StringDecoder.decode("", ""))
                                .append(result.getDebugMessage()).toString());
                        if (info != null) {
                            String productId = purchase.getProducts().get(0);
                            Boolean failed = Boolean.FALSE;
                            double price = info.priceAmount / 1000.0;
                            postPurchaseResult(productId, failed, info.currencyCode, failed, true, price,
                                    purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId());
                            // Skips the fallback below, which applies only to purchases whose
                            // product list is empty.
                            continue;
                        }
                        String productId = purchase.getProducts().get(0);
                        Boolean failed = Boolean.FALSE;
                        postPurchaseResult(productId, failed, StringDecoder.decode("", ""), failed,
                                true, 0.0, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId());
                        continue;
                    }
                    // A purchase without product ids gets its error event under currentProductId
                    // but its result under a placeholder id.
                    reportPurchaseError(currentProductId,
                            new StringBuilder(StringDecoder.decode("", "")).append(result.getResponseCode())
                            .append(StringDecoder.decode("", ""))
                            .append(result.getDebugMessage()).toString());
                    String productId = StringDecoder.decode("", "");
                    Boolean failed = Boolean.FALSE;
                    postPurchaseResult(productId, failed, StringDecoder.decode("", ""), failed,
                            true, 0.0, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId());
                }
            } else {
                // No purchases came with the failed code, so the error and the failure are both
                // reported for currentProductId with placeholder receipt fields.
                reportPurchaseError(currentProductId,
                        new StringBuilder(StringDecoder.decode("", "")).append(result.getResponseCode())
                        .append(StringDecoder.decode("", ""))
                        .append(result.getDebugMessage()).toString());
                String productId = currentProductId;
                Boolean failed = Boolean.FALSE;
                postPurchaseResult(productId, failed, StringDecoder.decode("", ""), failed, true,
                        0.0, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }
        }

        // Re-posted like the other listeners, so the shared maps and flags change on the worker
        // thread.
        @Override
        public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> handlePurchasesUpdate(result, purchases), 0L);
        }
    };

    /**
     * Sends a price result to the game bridge on the worker thread. callType 2 calls Cocos, 3
     * calls the Unity callback if one is set, 4 calls the JS callback registered under a decoded
     * key in mapCallbackJS, and any other value only logs an error. The start time is passed to
     * e_2.tgFiTCBPE after the dispatch.
     */
    public static void notifyProductPrice(String productId, String currencyCode, String formattedPrice, boolean success) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            long methodStart = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeGetProductPrice(productId, formattedPrice, currencyCode, success);
            } else if (callType == 3) {
                CallBackInterfaceForUnity unityCallback = MJSDK.callbackUnity;
                if (unityCallback != null) {
                    unityCallback.onGetProductPriceListener(productId, formattedPrice, currencyCode, success);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> jsMap = MJSDK.mapCallbackJS;
                    if (jsMap != null) {
                        String callback = jsMap.get(StringDecoder.decode("", ""));
                        if (callback != null) {
                            // The JS form packs everything into one string: id, currency and
                            // formatted price joined by decoded separators, then 1 for success or
                            // 0 for failure. A failed lookup therefore ends in 0.
                            String priceKey = StringHelper.concat(productId, StringDecoder.decode("", "")) + currencyCode
                                    + StringDecoder.decode("", "") + formattedPrice
                                    + StringDecoder.decode("", "");
                            String payload = priceKey + (success ? 1 : 0);
                            MJSDK.callbackJS.onGetPrice(callback, payload);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(methodStart, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Tells the game bridge that a purchase got no server answer, using the same callType dispatch
     * as notifyProductPrice. sendPurchaseToServer and ServerReportCallback call it.
     */
    public static void notifyPurchaseTimeout(String productId) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            System.currentTimeMillis();
            LogUtil.logInfo(new StringBuilder(StringDecoder.decode("", "")).append(productId).toString());
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativePurchaseTimeoutID(productId);
            } else if (callType == 3) {
                CallBackInterfaceForUnity unityCallback = MJSDK.callbackUnity;
                if (unityCallback != null) {
                    unityCallback.onPurchaseTimeoutListener(productId);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> jsMap = MJSDK.mapCallbackJS;
                    if (jsMap != null) {
                        String callback = jsMap.get(StringDecoder.decode("", ""));
                        if (callback != null) {
                            MJSDK.callbackJS.onPurchaseTimeout(callback, productId);
                            // The returns stop the shared warning below from also being logged
                            // after a delivered or missing callback. That warning is reached when
                            // callbackJS or the callback map is null.
                            return;
                        }
                        LogUtil.logWarn(StringDecoder.decode("", ""));
                        return;
                    }
                }
                LogUtil.logWarn(StringDecoder.decode("", ""));
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
        }, 0L);
    }

    /**
     * These three wrappers run the native pcCE, pcE and pcFE later on the worker thread. When the
     * gate call returns false, the event is dropped, not queued.
     */
    public static void cnpcCE(String productId) {
        if (h_2.getInstance().gsLdLbS()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> pcCE(productId), 0L);
        }
    }

    public static void cnpcE(String productId, double price, String currencyCode, String orderId) {
        if (h_2.getInstance().gsLdLbS()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> pcE(productId, price, currencyCode, orderId), 0L);
        }
    }

    public static void cnpcFE(String productId, String message) {
        if (h_2.getInstance().gsLdLbS()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> pcFE(productId, message), 0L);
        }
    }

    /**
     * Alias for cnpcFE that the purchase paths use for their error events.
     */
    public static void reportPurchaseError(String productId, String message) {
        cnpcFE(productId, message);
    }

    public static i_2 getInstance() {
        return instance;
    }

    /**
     * Passes every pair stored under key in KeyValueStore to the native aDTDPAC on the worker
     * thread. An empty store makes no calls.
     */
    public static void iDPAC(String key) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            for (Map.Entry entry : (Set<Map.Entry>) KeyValueStore.getInstance().getAll(key).entrySet()) {
                aDTDPAC((String) entry.getKey(), (String) entry.getValue());
            }
        }, 0L);
    }

    /**
     * True when KeyValueStore holds nothing under key.
     */
    public static boolean iSPE(String key) {
        return KeyValueStore.getInstance().getAll(key).isEmpty();
    }

    /**
     * Sets up billing once a current activity exists. It builds the client with pending one-time
     * purchases enabled and the shared purchase listener, starts connecting, and then either
     * starts PeriodicPingThread at once if KeyValueStore is ready or posts RetryDelayTask after
     * one second. When getIsAmaP() is not 0 the client is not created. With no activity the method
     * returns before the second breadcrumb is logged.
     */
    public static void ii(String param) {
        i_2 manager = getInstance();
        e_2.logEmbraceBreadFunc(StringDecoder.decode("", ""));
        if (MJSDK.getIsAmaP() == 0) {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
                return;
            }
            manager.billingClient = BillingClient.newBuilder(currentActivity.getApplicationContext())
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener(manager.purchasesUpdatedListener).build();
            // Connecting right after building lets product queries pass the billingState check
            // once setup finishes.
            manager.connectBilling();
            if (KeyValueStore.getInstance().ready) {
                new PeriodicPingThread(manager).start();
            } else {
                TaskScheduler.INSTANCE.postToWorkerThread(new RetryDelayTask(manager), 1000L);
            }
        }
        e_2.logEmbraceBreadFunc(StringDecoder.decode("", ""));
    }

    /**
     * True when productId is in productIds, which means handlePurchase acknowledges it rather than
     * consuming it.
     */
    public static boolean ncmCPI(String productId) {
        return getInstance().productIds.containsKey(productId);
    }

    /**
     * Moves an externally reported purchase result onto the worker thread for
     * handlePurchaseCallback.
     */
    public static void pCb(String productId, boolean success, String originalJson, String signature, String orderId,
            boolean restored) {
        TaskScheduler.INSTANCE.postToWorkerThread(
                () -> handlePurchaseCallback(productId, success, originalJson, signature, orderId, restored), 0L);
    }

    /**
     * Static entry point for sendPurchaseToServer on the singleton.
     */
    public static void sTTj(String originalJson, String payload, String signature, int productType, int mode) {
        getInstance().sendPurchaseToServer(originalJson, payload, signature, productType, mode);
    }

    /**
     * Launches a purchase with no custom payload. An exception that escapes startPurchaseFlow is
     * only logged, and this catch sends no result to the game.
     */
    public void MJpae(String productId, int productType) {
        try {
            startPurchaseFlow(productType, productId, "");
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decode("", ""));
            e.printStackTrace();
        }
    }

    /**
     * Same as MJpae, but a non-empty payload is stored with the product and later returned to
     * Unity as the custom id in deliverPurchaseResult.
     */
    public void MJpaeS(String productId, int productType, String payload) {
        try {
            startPurchaseFlow(productType, productId, payload);
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decode("", ""));
            e.printStackTrace();
        }
    }

    /**
     * Mind the argument order: processPurchase takes restored before productType, the reverse of
     * this method.
     */
    public final void handlePurchaseAsync(Purchase purchase, int productType, int restored) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> processPurchase(purchase, restored, productType), 0L);
    }

    /**
     * Reconciles owned purchases when the client exists and products are loaded, handling every
     * purchase from both queries as restored (1). The second query also reports, as not successful
     * and restored, each registered id that matches one of three decoded markers but did not come
     * back from the query.
     */
    public final void queryOwnedPurchases() {
        if (MJSDK.getIsAmaP() == 0) {
            BillingClient client = billingClient;
            if (client != null && productsLoaded) {
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(StringDecoder.decode("", "")).build(), (result, purchases) -> {
                    checkBillingResult(result);
                    if (result.getResponseCode() == 0) {
                        for (Purchase purchase : purchases) {
                            processPurchaseAsync(purchase, 1);
                        }
                    }
                });
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(StringDecoder.decode("", "")).build(), (result, purchases) -> {
                    checkBillingResult(result);
                    if (result.getResponseCode() == 0) {
                        // product ids that are expected to be owned but are missing from the query result
                        HashMap missingProducts = new HashMap<>();
                        // Starts from the registered ids that contain any of the three markers.
                        // Ids with none of them are skipped and never reported as missing.
                        for (String productId : (Set<String>) productIds.keySet()) {
                            if (!productId.contains(StringDecoder.decode("", ""))
                                    && !productId.contains(StringDecoder.decode("", ""))
                                    && !productId.contains(StringDecoder.decode("", ""))) {
                                continue;
                            }
                            missingProducts.put(productId, productId);
                        }
                        // Each owned purchase removes only its first product from the missing set,
                        // so a purchase that lists several products clears just one.
                        for (Purchase purchase : purchases) {
                            processPurchaseAsync(purchase, 1);
                            // The guard is needed because get(0) on an empty product list would
                            // throw.
                            if (!purchase.getProducts().isEmpty()) {
                                missingProducts.remove(purchase.getProducts().get(0));
                            }
                        }
                        // Whatever is left was expected to be owned but did not come back, so each
                        // id is reported with success false, restored TRUE and placeholder receipt
                        // fields.
                        for (String productId : (Set<String>) missingProducts.keySet()) {
                            Boolean failed = Boolean.FALSE;
                            String currencyCode = StringDecoder.decode("", "");
                            String originalJson = StringDecoder.decode("", "");
                            String signature = StringDecoder.decode("", "");
                            String orderId = StringDecoder.decode("", "");
                            postPurchaseResult(productId, failed, currencyCode, Boolean.TRUE, true, 0.0, originalJson,
                                    signature, orderId);
                        }
                    }
                });
            }
        }
    }

    /**
     * Registers the ids to acknowledge instead of consume. count, not the array length, bounds the
     * loop.
     */
    public void dcNCP(String[] productIdList, int count) {
        setProductIds(productIdList, count);
    }

    /**
     * JS variant: the ids arrive joined by a decoded separator, and the count is the number of
     * parts after the split.
     */
    public void dcNCPFJS(String joinedIds) {
        String[] productIdList = joinedIds.split(StringDecoder.decode("", ""));
        setProductIds(productIdList, productIdList.length);
    }

    /**
     * Starts a one-time product query only when h_2.iGPSt() returns true. Exceptions are logged
     * and the request is dropped.
     */
    public void gAPI(String[] productIdList, int count) {
        try {
            if (h_2.iGPSt()) {
                startProductQuery(productIdList, count);
            }
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decode("", ""));
            e.printStackTrace();
        }
    }

    /**
     * A null or empty string is ignored, because splitting an empty string would yield one empty
     * id.
     */
    public void gAPIFJS(String joinedIds) {
        if (joinedIds != null && !joinedIds.isEmpty()) {
            String[] productIdList = joinedIds.split(StringDecoder.decode("", ""));
            int count = productIdList.length;
            try {
                if (h_2.iGPSt()) {
                    startProductQuery(productIdList, count);
                }
            } catch (Exception e) {
                LogUtil.logError(StringDecoder.decode("", ""));
                e.printStackTrace();
            }
        }
    }

    public void gAPIN(String[] productIdList, int productCount, String[] subIds, int subCount) {
        try {
            if (h_2.iGPSt()) {
                startProductQueryWithSubs(productIdList, productCount, subIds, subCount);
            }
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decode("", ""));
            e.printStackTrace();
        }
    }

    /**
     * Java's split returns one empty element for an empty string, so the counts are forced to 0
     * for empty input. For example, "" gives productCount 0 rather than 1, while two ids joined by
     * the separator give 2.
     */
    public void gAPINFJS(String productIdsStr, String subIdsStr) {
        String[] productIdList = productIdsStr.split(StringDecoder.decode("", ""));
        String[] subIds = subIdsStr.split(StringDecoder.decode("", ""));
        boolean empty = productIdsStr.isEmpty();
        int subCount = 0;
        int productCount = !empty ? productIdList.length : 0;
        if (!subIdsStr.isEmpty()) {
            subCount = subIds.length;
        }
        try {
            if (h_2.iGPSt()) {
                startProductQueryWithSubs(productIdList, productCount, subIds, subCount);
            }
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decode("", ""));
            e.printStackTrace();
        }
    }

    public void oIAAR(int requestCode, int resultCode, Intent data) {
        try {
            h_2.iGPSt();
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decode("", ""));
            e.printStackTrace();
        }
    }

    /**
     * On return to the foreground, owned purchases are queried again unless a flow is open. During
     * a flow its result arrives through purchasesUpdatedListener instead.
     */
    public void onResume() {
        if (MJSDK.getIsAmaP() == 0) {
            LogUtil.logWarn(new StringBuilder(StringDecoder.decode("", "")).append(purchaseInProgress).toString());
            if (!purchaseInProgress) {
                TaskScheduler.INSTANCE.postToWorkerThread(this::queryOwnedPurchases, 0L);
            }
        }
    }

    /**
     * Runs the native sPVI on the worker thread, then logs a warning.
     */
    public static void finishRestore() {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            sPVI();
            LogUtil.logWarn(StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Queues handlePurchase behind any work already posted to the worker thread.
     */
    public final void processPurchaseAsync(@NonNull Purchase purchase, int restored) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> handlePurchase(purchase, restored), 0L);
    }

    /**
     * Defers delivery to the worker thread. deliverPurchaseResult takes orderId before
     * originalJson and signature, unlike this method.
     */
    public final void postPurchaseResult(String productId, Boolean success, String currencyCode, Boolean restored,
            boolean clearPayload, double price, String originalJson, String signature, String orderId) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> deliverPurchaseResult(productId, success, currencyCode, restored,
                clearPayload, price, orderId, originalJson, signature), 0L);
    }

    /**
     * Posts a purchase receipt together with device and install data to the URL from
     * gIASSU(productType, mode). Without an advertising id or a current activity it only logs an
     * error. Without a URL it tells the game the purchase timed out. Otherwise
     * ServerReportCallback handles the answer.
     */
    public final void sendPurchaseToServer(String originalJson, String payload, String signature, int productType,
            int mode) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            JSONObject requestData = new JSONObject();
            AdvertisingIdClient.Info adIdInfo = c_2.getInstance().getAIdC();
            // Both are needed: the advertising id fills the first fields, and the activity
            // supplies the package name and package manager.
            if (adIdInfo != null && MJSDK.currentActivity != null) {
                try {
                    requestData.put(StringDecoder.decode("", ""), adIdInfo.getId());
                    requestData.put(StringDecoder.decode("", ""),
                            MJSDK.currentActivity.getApplicationContext().getPackageName());
                    String trackingFlag = StringDecoder.decode("", "");
                    // The limit-ad-tracking setting picks one of two decoded values.
                    String limitTracking = adIdInfo.isLimitAdTrackingEnabled()
                            ? StringDecoder.decode("", "") : trackingFlag;
                    requestData.put(StringDecoder.decode("", ""), limitTracking);
                    requestData.put(StringDecoder.decode("", ""), String.valueOf(Build.VERSION.SDK_INT));
                    // Joins versionName and versionCode with a decoded separator. A missing
                    // package raises NameNotFoundException, which is caught below.
                    String appVersion = MJSDK.currentActivity.getApplicationContext().getPackageManager()
                            .getPackageInfo(MJSDK.currentActivity.getApplicationContext().getPackageName(), 0).versionName
                            + StringDecoder.decode("", "")
                            + MJSDK.currentActivity.getApplicationContext().getPackageManager()
                            .getPackageInfo(MJSDK.currentActivity.getApplicationContext().getPackageName(), 0).versionCode;
                    requestData.put(StringDecoder.decode("", ""), appVersion);
                    requestData.put(StringDecoder.decode("", ""), c_2.getCny());
                    requestData.put(StringDecoder.decode("", ""), String.valueOf(Build.VERSION.RELEASE));
                    requestData.put(StringDecoder.decode("", ""), String.valueOf(Build.ID));
                    requestData.put(StringDecoder.decode("", ""), Locale.getDefault().toString());
                    requestData.put(StringDecoder.decode("", ""), Build.MODEL);
                    boolean isUseTG = MJSDK.getIsUseTG();
                    String fallbackProductId = "";
                    // The first id field gets getTgRAId() when it is non-empty and getTgMAId()
                    // otherwise, while the next field always gets getTgMAId(). The distinct id
                    // follows the same preference and falls back to a decoded default when
                    // ThinkingAnalyticsSDK returns null.
                    if (isUseTG) {
                        if (!e_2.getInstance().getTgRAId().isEmpty()) {
                            requestData.put(StringDecoder.decode("", ""), e_2.getInstance().getTgRAId());
                        } else {
                            requestData.put(StringDecoder.decode("", ""), e_2.getInstance().getTgMAId());
                        }
                        requestData.put(StringDecoder.decode("", ""), e_2.getInstance().getTgMAId());
                        String distinctId = ThinkingAnalyticsSDK.sharedInstance(MJSDK.currentActivity.getApplicationContext(),
                                e_2.getInstance().getTgMAId()).getDistinctId();
                        if (!e_2.getInstance().getTgRAId().isEmpty()) {
                            distinctId = ThinkingAnalyticsSDK.sharedInstance(MJSDK.currentActivity.getApplicationContext(),
                                    e_2.getInstance().getTgRAId()).getDistinctId();
                        }
                        String distinctValue = distinctId == null ? StringDecoder.decode("", "") : distinctId;
                        requestData.put(StringDecoder.decode("", ""), distinctValue);
                        String storedValue = KeyValueStore.getInstance().getString(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), "");
                        // The stored value is sent only when one exists.
                        if (!StringUtils.isEmpty(storedValue)) {
                            requestData.put(StringDecoder.decode("", ""), storedValue);
                        }
                    }
                    if (!StringUtils.isEmpty(e_2.getInstance().getMjApId())) {
                        requestData.put(StringDecoder.decode("", ""), e_2.getInstance().getMjApId());
                    }
                    requestData.put(StringDecoder.decode("", ""), 2);
                    try {
                        // A payload that fails to parse or lacks the field adds nothing. The
                        // exception is swallowed so the receipt is still sent.
                        if (!StringUtils.isEmpty(payload)) {
                            JsonParams payloadParams = ConfigParser.parse(payload);
                            if (payloadParams.containsKey(StringDecoder.decode("", ""))) {
                                requestData.put(StringDecoder.decode("", ""),
                                        payloadParams.getString(StringDecoder.decode("", "")));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    requestData.put(StringDecoder.decode("", ""),
                            AppsFlyerLib.getInstance().getAppsFlyerUID(MJSDK.currentActivity.getApplicationContext()));
                    // Sends every product of the latest query with its price in units: priceAmount
                    // 1990 becomes "1.99".
                    JSONArray products = new JSONArray();
                    for (Map.Entry entry : (Set<Map.Entry>) productInfoMap.entrySet()) {
                        String productId = (String) entry.getKey();
                        ProductPriceInfo info = (ProductPriceInfo) entry.getValue();
                        JSONObject productObject = new JSONObject();
                        productObject.put(StringDecoder.decode("", ""), productId);
                        productObject.put(StringDecoder.decode("", ""), String.valueOf(info.priceAmount / 1000.0));
                        productObject.put(StringDecoder.decode("", ""), info.currencyCode);
                        products.put(productObject);
                    }
                    requestData.put(StringDecoder.decode("", ""), products);
                    requestData.put(StringDecoder.decode("", ""), signature);
                    // An empty URL from the native side means there is no server for this
                    // productType and mode.
                    String url = gIASSU(productType, mode);
                    if (!url.isEmpty()) {
                        // The client accepts TLS 1.0 to 1.2 or a cleartext connection, with
                        // 60-second connect, read and write timeouts.
                        ConnectionSpec[] specs = new ConnectionSpec[2];
                        specs[0] = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0).build();
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        specs[1] = ConnectionSpec.CLEARTEXT;
                        OkHttpClient.Builder specBuilder = builder.connectionSpecs(Util.immutableListOf(specs));
                        TimeUnit unit = TimeUnit.SECONDS;
                        OkHttpClient client = specBuilder.readTimeout(60L, unit).writeTimeout(60L, unit)
                                .connectTimeout(60L, unit).build();
                        // The form carries three fields: the JSON built above, the raw purchase
                        // JSON and the custom payload.
                        FormBody body = new FormBody.Builder()
                                .add(StringDecoder.decode("", ""), requestData.toString())
                                .add(StringDecoder.decode("", ""), originalJson)
                                .add(StringDecoder.decode("", ""), payload).build();
                        Call call = client.newCall(new Request.Builder().post(body)
                                .header(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                                .header(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                                .url(url).build());
                        sendTestPurchaseEvent(mode, StringDecoder.decode("", ""));
                        // The return skips the no-URL branch, leaving the outcome to
                        // ServerReportCallback.
                        call.enqueue(new ServerReportCallback(this, mode, originalJson, payload, signature, productType));
                        return;
                    }
                    // With no server, the game is told the purchase timed out. The product id is
                    // read from the purchase JSON, or left empty when that field is empty; a parse
                    // failure sends nothing.
                    LogUtil.logWarn(StringDecoder.decode("", "") + mode);
                    try {
                        String timeoutProductId = ConfigParser.parse(originalJson)
                                .getString(StringDecoder.decode("", ""));
                        notifyPurchaseTimeout(!StringUtils.isEmpty(timeoutProductId) ? timeoutProductId : fallbackProductId);
                    } catch (Exception ignored) {
                    }
                } catch (JSONException e) {
                    // JSON and package errors are only logged, and the game receives no result for
                    // this purchase.
                    sendTestPurchaseEvent(mode,
                            new StringBuilder(StringDecoder.decode("", "")).append(e.getMessage()).toString());
                    LogUtil.logError(new StringBuilder(StringDecoder.decode("", "")).append(e.getMessage()).toString());
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    sendTestPurchaseEvent(mode,
                            new StringBuilder(StringDecoder.decode("", "")).append(e.getMessage()).toString());
                    LogUtil.logError(new StringBuilder(StringDecoder.decode("", "")).append(e.getMessage()).toString());
                    e.printStackTrace();
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
        }, 0L);
    }

    /**
     * Starts connecting unless a connection is already under way, since state 2 blocks repeat
     * calls. A disconnect sets 0 and an OK setup sets 1. Any other setup code leaves the state at
     * 2, so later calls return at once until checkBillingResult or a disconnect resets it to 0.
     */
    public final void connectBilling() {
        if (MJSDK.getIsAmaP() == 0) {
            BillingClient client = billingClient;
            if (client != null && billingState != 2) {
                billingState = 2;
                client.startConnection(new BillingClientStateListener() {
                    @Override
                    public final void onBillingServiceDisconnected() {
                        billingState = 0;
                    }

                    @Override
                    public final void onBillingSetupFinished(BillingResult result) {
                        if (result.getResponseCode() == 0) {
                            billingState = 1;
                        }
                    }
                });
            }
        }
    }

    /**
     * Prepares a purchase for server verification. It builds a JSON with the receipt, the stored
     * payload for the first product, the signature, the restored flag and productType, keys it by
     * order id, and passes it to irtP before the server call. When gPBOId(orderId) is non-empty it
     * stops before recording or sending anything. A null purchase, or one with no products, is
     * only logged.
     */
    public final void processPurchase(Purchase purchase, int restored, int productType) {
        String payload = "";
        if (purchase != null && purchase.getProducts() != null && !purchase.getProducts().isEmpty()) {
            JSONObject verifyObj = new JSONObject();
            try {
                verifyObj.put(StringDecoder.decode("", ""), 1);
                verifyObj.put(StringDecoder.decode("", ""), purchase.getOriginalJson());
                String stored = KeyValueStore.getInstance().getString(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), "");
                JsonList emptyPayloads = new JsonList();
                // Takes the first stored entry that holds this product. The list is only read
                // here; deliverPurchaseResult removes the entry later.
                for (Object item : (!StringUtils.isEmpty(stored) ? ConfigParser.parseAdStats(stored) : emptyPayloads).items) {
                    if (((JsonParams) item).containsKey(purchase.getProducts().get(0))) {
                        payload = ((JsonParams) item).getString(purchase.getProducts().get(0));
                        verifyObj.put(StringDecoder.decode("", ""), payload);
                        break;
                    }
                }
                verifyObj.put(StringDecoder.decode("", ""), purchase.getSignature());
                verifyObj.put(StringDecoder.decode("", ""), restored);
                verifyObj.put(StringDecoder.decode("", ""), productType);
                String orderId = purchase.getOrderId();
                // An empty order id is replaced by the purchase time in milliseconds, so every
                // purchase has a key.
                if (StringUtils.isEmpty(orderId)) {
                    orderId = String.valueOf(purchase.getPurchaseTime());
                }
                if (!gPBOId(orderId).isEmpty()) {
                    return;
                }
                // irtP runs first, then finishRestore is queued before the server request is
                // queued.
                irtP(orderId, verifyObj.toString());
                finishRestore();
                sendPurchaseToServer(purchase.getOriginalJson(), payload, purchase.getSignature(), productType, 0);
                return;
            } catch (JSONException e) {
                // A JSON error ends here, and the game gets no result.
                e.printStackTrace();
            }
            return;
        }
        LogUtil.logError(StringDecoder.decode("", ""));
    }

    /**
     * Queries one-time product details when connected and idle. It marks products as loaded,
     * resets productInfoMap with empty records, runs SingleProductQueryTask on the UI thread and
     * reconciles owned purchases. When not connected it starts a connection but does not keep the
     * request, so callers must ask again. When connected but busy it drops the request.
     */
    public final void startProductQuery(String[] productIdList, int productCount) {
        productsLoaded = true;
        if (billingClient != null && 1 == billingState && !busy) {
            busy = true;
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                // Clearing removes prices from earlier queries, so a product left out of this list
                // loses its record until it is queried again.
                productInfoMap.clear();
                // productCount must not exceed the array length; a larger value throws
                // ArrayIndexOutOfBoundsException on the worker thread.
                for (int i = 0; i < productCount; i++) {
                    ProductPriceInfo info = new ProductPriceInfo();
                    String productId = productIdList[i];
                    productInfoMap.put(productId, info);
                }
                Activity activity = MJSDK.currentActivity;
                if (activity != null) {
                    // The query is built on the UI thread, and queryOwnedPurchases then runs
                    // without waiting for the details response.
                    activity.runOnUiThread(new SingleProductQueryTask(productIdList, productCount));
                }
                queryOwnedPurchases();
            }, 0L);
            return;
        }
        if (1 != billingState) {
            connectBilling();
        }
    }

    /**
     * Routes one purchase. A purchase with no product id, or not in state 1 (PURCHASED), becomes a
     * failure. A registered id is acknowledged if needed and then either verified or reported as
     * bought. Any other id is consumed, and the consume listener reports success later. A restored
     * value above 0 is passed on as restored TRUE.
     */
    public final void handlePurchase(Purchase purchase, int restored) {
        boolean empty = purchase.getProducts().isEmpty();
        boolean notRestored = false;
        String productId = !empty ? purchase.getProducts().get(0) : "";
        boolean missingProduct = StringUtils.isEmpty(productId);
        int oneTimeType = 1;
        if (missingProduct) {
            reportPurchaseError(currentProductId, StringDecoder.decode("", ""));
            String unknownProductId = StringDecoder.decode("", "");
            Boolean failed = Boolean.FALSE;
            String currencyCode = StringDecoder.decode("", "");
            String originalJson = purchase.getOriginalJson();
            String signature = purchase.getSignature();
            String orderId = purchase.getOrderId();
            postPurchaseResult(unknownProductId, failed, currencyCode, Boolean.valueOf(restored > 0 ? true : notRestored),
                    true, 0.0, originalJson, signature, orderId);
            return;
        }
        // Stored before the state check, so even a pending purchase can be found by its token
        // later.
        purchaseMap.put(purchase.getPurchaseToken(), purchase);
        // State 1 is PURCHASED. A pending purchase (2) is reported here as not successful and is
        // neither acknowledged nor consumed.
        if (purchase.getPurchaseState() != 1) {
            Boolean failed = Boolean.FALSE;
            String currencyCode = StringDecoder.decode("", "");
            String originalJson = purchase.getOriginalJson();
            String signature = purchase.getSignature();
            String orderId = purchase.getOrderId();
            postPurchaseResult(productId, failed, currencyCode, Boolean.valueOf(restored > 0 ? true : notRestored), true,
                    0.0, originalJson, signature, orderId);
            return;
        }
        if (productIds.containsKey(productId)) {
            // Only unacknowledged purchases are acknowledged. The listener reacts only to a -1
            // result and reports nothing to the game.
            if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(params, new AcknowledgeListener(this));
            }
            ProductDetails details = (ProductDetails) productDetailsMap.get(productId);
            Boolean isSubscription = Boolean.FALSE;
            // Without details, a product counts as a subscription when its id contains one of
            // three decoded markers. With details, the product type decides.
            if (details == null) {
                if (productId.contains(StringDecoder.decode("", ""))
                        || productId.contains(StringDecoder.decode("", ""))
                        || productId.contains(StringDecoder.decode("", ""))) {
                    isSubscription = Boolean.TRUE;
                }
            } else if (details.getProductType().contentEquals(StringDecoder.decode("", ""))) {
                isSubscription = Boolean.TRUE;
            }
            ProductPriceInfo info = (ProductPriceInfo) productInfoMap.get(productId);
            int subscriptionType = 2;
            if (info != null) {
                // When isFeatureEnabled is true, the purchase goes to server verification as type
                // 2 for subscriptions and 1 otherwise, and no result is posted here. Otherwise
                // success is posted locally with the known price.
                if (isFeatureEnabled()) {
                    handlePurchaseAsync(purchase, isSubscription.booleanValue() ? 2 : oneTimeType, restored);
                } else {
                    Boolean succeeded = Boolean.TRUE;
                    double price = info.priceAmount / 1000.0;
                    String currencyCode = info.currencyCode;
                    String originalJson = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    String orderId = purchase.getOrderId();
                    postPurchaseResult(productId, succeeded, currencyCode, Boolean.valueOf(restored > 0 ? true : notRestored),
                            true, price, originalJson, signature, orderId);
                    // Native events fire only when getIsUseT() is true. A subscription whose id
                    // ends in a decoded suffix fires only while iIASSPE() is false, other
                    // subscriptions always fire, and sSOISP then marks the order. One-time
                    // products fire only when gsIPPF(orderId) is true.
                    if (MJSDK.getIsUseT()) {
                        if (isSubscription) {
                            if (productId.endsWith(StringDecoder.decode("", ""))) {
                                if (!iIASSPE()) {
                                    e_2.tjPE(productId, info.currencyCode, 1, info.priceAmount / 1000.0,
                                            purchase.getOriginalJson(), purchase.getSignature());
                                    ePFh(productId);
                                }
                            } else {
                                e_2.tjPE(productId, info.currencyCode, 1, info.priceAmount / 1000.0,
                                        purchase.getOriginalJson(), purchase.getSignature());
                                ePFh(productId);
                            }
                            sSOISP(purchase.getOrderId(), 1);
                        } else if (gsIPPF(purchase.getOrderId())) {
                            e_2.tjPE(productId, info.currencyCode, 1, info.priceAmount / 1000.0,
                                    purchase.getOriginalJson(), purchase.getSignature());
                            ePFh(productId);
                        }
                    }
                }
                // Runs on both the verification and the local path, for every subscription
                // purchase handled here, restored ones included.
                if (isSubscription) {
                    sFSE(info.currencyCode, info.priceAmount / 1000.0);
                }
            } else {
                // Same split as above for a product with no price record; the local path posts a
                // placeholder currency and price 0.
                if (isFeatureEnabled()) {
                    handlePurchaseAsync(purchase, !isSubscription.booleanValue() ? 1 : subscriptionType, restored);
                } else {
                    Boolean succeeded = Boolean.TRUE;
                    String currencyCode = StringDecoder.decode("", "");
                    String originalJson = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    String orderId = purchase.getOrderId();
                    postPurchaseResult(productId, succeeded, currencyCode, Boolean.valueOf(restored > 0 ? true : notRestored),
                            true, 0.0, originalJson, signature, orderId);
                    if (gsIPPF(purchase.getOrderId())) {
                        String reportJson = purchase.getOriginalJson();
                        String reportSignature = purchase.getSignature();
                        e_2.tjPE(productId, StringDecoder.decode("", ""), 1, 0.0, reportJson,
                                reportSignature);
                        ePFh(productId);
                    }
                }
                if (isSubscription) {
                    sFSE(StringDecoder.decode("", ""), 0.0);
                }
            }
        } else {
            // Unregistered products are consumed, which lets them be bought again. The outcome
            // arrives in consumeListener, which looks the purchase up in purchaseMap.
            try {
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(params, consumeListener);
            } catch (Exception e) {
                // Reached when consumeAsync throws, for example with a null client. An error event
                // is sent and a failure is posted, with the price when it is known.
                ProductPriceInfo info = (ProductPriceInfo) productInfoMap.get(productId);
                reportPurchaseError(productId,
                        new StringBuilder(StringDecoder.decode("", "")).append(e.getMessage()).toString());
                if (info != null) {
                    Boolean failed = Boolean.FALSE;
                    double price = info.priceAmount / 1000.0;
                    String currencyCode = info.currencyCode;
                    String originalJson = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    String orderId = purchase.getOrderId();
                    postPurchaseResult(productId, failed, currencyCode, Boolean.valueOf(restored > 0 ? true : notRestored),
                            true, price, originalJson, signature, orderId);
                } else {
                    Boolean failed = Boolean.FALSE;
                    String currencyCode = StringDecoder.decode("", "");
                    String originalJson = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    String orderId = purchase.getOrderId();
                    postPurchaseResult(productId, failed, currencyCode, Boolean.valueOf(restored > 0 ? true : notRestored),
                            true, 0.0, originalJson, signature, orderId);
                }
            }
        }
    }

    /**
     * Launches the Google Play purchase screen. A checkout event is queued first whenever the
     * manager is not busy, even if the launch then fails. The launch needs a client, state 1, no
     * busy flag and stored details for the id. After that point any failure clears both flags and
     * posts a failure, while a success leaves them set until purchasesUpdatedListener answers. A
     * failed precondition falls through to the failure block at the end.
     */
    public final void startPurchaseFlow(int productType, String productId, String payload) {
        String launchErrorPrefix = StringDecoder.decode("", "");
        if (MJSDK.getIsAmaP() != 0) {
            return;
        }
        if (!busy) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> cnpcCE(productId), 0L);
        }
        if (billingClient != null && 1 == billingState && !busy) {
            HashMap detailsMap = productDetailsMap;
            if (detailsMap != null && detailsMap.get(productId) != null) {
                String logMessage = new StringBuilder(StringDecoder.decode("", "")).append(productId).append(" ")
                        .append(productType).append(" ").append(payload).toString();
                String emptyOfferToken = "";
                h_2.neLgOtPt("", logMessage);
                // Types 0 and 2 are added to productIds so handlePurchase acknowledges them. Other
                // types leave the map unchanged and are consumed unless setProductIds already
                // listed the id.
                if (productType == 0 || 2 == productType) {
                    productIds.put(productId, productId);
                }
                currentProductId = productId;
                busy = true;
                purchaseInProgress = true;
                try {
                    if (!StringUtils.isEmpty(payload)) {
                        // remember the custom payload so it can be returned with the purchase result
                        String stored = KeyValueStore.getInstance().getString(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), "");
                        // Entries are appended, not replaced, so buying the same product twice
                        // stores two entries, and later lookups take the first one.
                        JsonList payloads = new JsonList();
                        if (!StringUtils.isEmpty(stored)) {
                            payloads = ConfigParser.parseAdStats(stored);
                        }
                        JsonParams entry = new JsonParams();
                        entry.values.put(productId, payload);
                        payloads.items.add(entry);
                        KeyValueStore.getInstance().putString(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), payloads.toJson());
                    }
                    ProductDetails details = (ProductDetails) productDetailsMap.get(productId);
                    BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    builder.setProductDetails(details);
                    // Only type 2 gets an offer token, taken from the first subscription offer, or
                    // an empty token when there is none. Other types send the details alone.
                    if (2 == productType) {
                        List<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = details.getSubscriptionOfferDetails();
                        builder.setOfferToken(subscriptionOffers != null && !subscriptionOffers.isEmpty()
                                ? subscriptionOffers.get(0).getOfferToken() : emptyOfferToken);
                    }
                    BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(List.of(builder.build())).build();
                    Activity activity = MJSDK.currentActivity;
                    if (activity != null) {
                        // launchBillingFlow returns at once. An OK code only means the screen
                        // opened; the purchase itself arrives later in purchasesUpdatedListener,
                        // which clears busy.
                        BillingResult result = billingClient.launchBillingFlow(activity, params);
                        checkBillingResult(result);
                        if (result.getResponseCode() != 0) {
                            busy = false;
                            purchaseInProgress = false;
                            reportPurchaseError(productId,
                                    new StringBuilder(launchErrorPrefix).append(result.getResponseCode())
                                    .append(StringDecoder.decode("", ""))
                                    .append(result.getDebugMessage()).toString());
                            Boolean failed = Boolean.FALSE;
                            postPurchaseResult(productId, failed, StringDecoder.decode("", ""), failed, true, 0.0,
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""));
                        }
                        // On OK, busy and purchaseInProgress stay true until the update arrives.
                        return;
                    }
                    // Reached when there is no current activity. Nothing was launched, so both
                    // flags are cleared and a failure is posted.
                    busy = false;
                    purchaseInProgress = false;
                    LogUtil.logError(StringDecoder.decode("", ""));
                    reportPurchaseError(productId, StringDecoder.decode("", ""));
                    Boolean failed = Boolean.FALSE;
                    String currencyCode = StringDecoder.decode("", "");
                    String originalJson = StringDecoder.decode("", "");
                    String signature = StringDecoder.decode("", "");
                    String orderId = StringDecoder.decode("", "");
                    postPurchaseResult(productId, failed, currencyCode, failed, true, 0.0, originalJson, signature, orderId);
                    return;
                } catch (Exception e) {
                    // Any exception, a payload parse error included, clears both flags and posts a
                    // failure, with the exception message in the log and the error event.
                    busy = false;
                    purchaseInProgress = false;
                    LogUtil.logError(new StringBuilder(StringDecoder.decode("", "")).append(e.getMessage()).toString());
                    reportPurchaseError(productId,
                            new StringBuilder(StringDecoder.decode("", "")).append(e.getMessage()).toString());
                    Boolean failed = Boolean.FALSE;
                    postPurchaseResult(productId, failed, StringDecoder.decode("", ""), failed, true, 0.0,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                    return;
                }
            }
        }
        // Reached when the client is not ready, the manager is busy or the details are missing. It
        // logs whether the details are missing, posts a failure with clearPayload false so stored
        // payloads survive, and reconnects when not connected.
        StringBuilder builder = new StringBuilder(StringDecoder.decode("", ""));
        HashMap detailsMap = productDetailsMap;
        LogUtil.logError(builder.append(detailsMap == null || detailsMap.get(productId) == null).toString());
        // When busy, a flow or query is already outstanding, so no extra error event is sent,
        // though the game still gets a failure result.
        if (!busy) {
            String notReadyMessage = StringDecoder.decode("", "");
            reportPurchaseError(productId,
                    billingClient == null ? StringDecoder.decode("", "") : notReadyMessage);
        }
        Boolean failed = Boolean.FALSE;
        postPurchaseResult(productId, failed, StringDecoder.decode("", ""), failed, false, 0.0,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        if (1 != billingState) {
            connectBilling();
        }
    }

    /**
     * Replaces the registered ids with the first count entries, only when h_2.iGPSt() returns
     * true. An empty list or a count of 0 clears the set but still marks products as loaded.
     */
    public final void setProductIds(String[] productIdList, int count) {
        if (h_2.iGPSt()) {
            productIds.clear();
            for (int i = 0; i < count; i++) {
                HashMap ids = productIds;
                String productId = productIdList[i];
                ids.put(productId, productId);
                h_2.neLgOtPt("",
                        new StringBuilder(StringDecoder.decode("", "")).append(productIdList[i]).toString());
            }
            productsLoaded = true;
        }
    }

    /**
     * Same as startProductQuery, but puts both one-time and subscription ids into productInfoMap
     * and queries them through ProductQueryTask, which sends one request for each non-empty list.
     */
    public final void startProductQueryWithSubs(String[] productIdList, int productCount, String[] subIds, int subCount) {
        productsLoaded = true;
        if (billingClient != null && 1 == billingState && !busy) {
            busy = true;
            TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                productInfoMap.clear();
                int subIndex = 0;
                // One-time ids go in first and subscription ids after, so an id that is in both
                // lists ends up with a single fresh record.
                for (int i = 0; i < productCount; i++) {
                    ProductPriceInfo info = new ProductPriceInfo();
                    String productId = productIdList[i];
                    productInfoMap.put(productId, info);
                }
                for (; subIndex < subCount; subIndex++) {
                    ProductPriceInfo info = new ProductPriceInfo();
                    String subId = subIds[subIndex];
                    productInfoMap.put(subId, info);
                }
                Activity activity = MJSDK.currentActivity;
                if (activity != null) {
                    activity.runOnUiThread(new ProductQueryTask(productIdList, productCount, subIds, subCount));
                }
                queryOwnedPurchases();
            }, 0L);
            return;
        }
        if (1 != billingState) {
            connectBilling();
        }
    }

    /**
     * A -1 code (service disconnected) marks the client as disconnected and reconnects. Resetting
     * to 0 first also frees a connection stuck in state 2, which connectBilling would otherwise
     * skip.
     */
    public final void checkBillingResult(BillingResult result) {
        if (result.getResponseCode() == -1) {
            billingState = 0;
            connectBilling();
        }
    }

    /**
     * Finishes a consumed purchase from its token. An unknown token, or a purchase with no product
     * id, still reports success for currentProductId with placeholder receipt fields. Otherwise
     * the purchase is verified with type 1 and restored 0 when isFeatureEnabled is true, or
     * reported as a fresh success and the native events are fired.
     */
    public static void handlePurchaseToken(i_2 manager, String purchaseToken) {
        Purchase purchase = (Purchase) manager.purchaseMap.get(purchaseToken);
        if (purchase == null) {
            String productId = manager.currentProductId;
            Boolean succeeded = Boolean.TRUE;
            String currencyCode = StringDecoder.decode("", "");
            String originalJson = StringDecoder.decode("", "");
            String signature = StringDecoder.decode("", "");
            String orderId = StringDecoder.decode("", "");
            manager.postPurchaseResult(productId, succeeded, currencyCode, Boolean.FALSE, true, 0.0, originalJson, signature,
                    orderId);
        } else {
            String productId = !purchase.getProducts().isEmpty() ? purchase.getProducts().get(0) : "";
            if (StringUtils.isEmpty(productId)) {
                String currentId = manager.currentProductId;
                Boolean succeeded = Boolean.TRUE;
                String currencyCode = StringDecoder.decode("", "");
                String originalJson = StringDecoder.decode("", "");
                String signature = StringDecoder.decode("", "");
                String orderId = StringDecoder.decode("", "");
                manager.postPurchaseResult(currentId, succeeded, currencyCode, Boolean.FALSE, true, 0.0, originalJson,
                        signature, orderId);
            } else {
                ProductPriceInfo priceInfo = (ProductPriceInfo) manager.productInfoMap.get(productId);
                if (priceInfo != null) {
                    if (manager.isFeatureEnabled()) {
                        manager.handlePurchaseAsync(purchase, 1, 0);
                    } else {
                        Boolean succeeded = Boolean.TRUE;
                        double price = priceInfo.priceAmount / 1000.0;
                        String currencyCode = priceInfo.currencyCode;
                        String originalJson = purchase.getOriginalJson();
                        String signature = purchase.getSignature();
                        String orderId = purchase.getOrderId();
                        manager.postPurchaseResult(productId, succeeded, currencyCode, Boolean.FALSE, true, price,
                                originalJson, signature, orderId);
                        e_2.tjPE(productId, priceInfo.currencyCode, 1, priceInfo.priceAmount / 1000.0,
                                purchase.getOriginalJson(), purchase.getSignature());
                        ePFh(productId);
                    }
                } else if (manager.isFeatureEnabled()) {
                    manager.handlePurchaseAsync(purchase, 1, 0);
                } else {
                    Boolean succeeded = Boolean.TRUE;
                    String currencyCode = StringDecoder.decode("", "");
                    String originalJson = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    String orderId = purchase.getOrderId();
                    manager.postPurchaseResult(productId, succeeded, currencyCode, Boolean.FALSE, true, 0.0, originalJson,
                            signature, orderId);
                    String reportJson = purchase.getOriginalJson();
                    String reportSignature = purchase.getSignature();
                    e_2.tjPE(productId, StringDecoder.decode("", ""), 1, 0.0, reportJson,
                            reportSignature);
                    ePFh(productId);
                }
            }
        }
    }

    /**
     * Reports a billing failure for currentProductId. A null result skips the error event, but the
     * failure result is posted either way.
     */
    public static void reportBillingError(i_2 manager, BillingResult result) {
        if (result != null) {
            reportPurchaseError(manager.currentProductId,
                    new StringBuilder(StringDecoder.decode("", "")).append(result.getResponseCode())
                    .append(StringDecoder.decode("", ""))
                    .append(result.getDebugMessage()).toString());
        }
        String productId = manager.currentProductId;
        Boolean failed = Boolean.FALSE;
        manager.postPurchaseResult(productId, failed, StringDecoder.decode("", ""), failed, true, 0.0,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    /**
     * Posts a purchase result supplied from outside, priced from productInfoMap when the product
     * has a record. A null or empty id makes the call do nothing, and a failed result also sends
     * an error event.
     */
    public static void handlePurchaseCallback(String productId, boolean success, String originalJson, String signature,
            String orderId, boolean restored) {
        h_2.neLgOtPt("", StringDecoder.decode("", ""));
        if (productId != null && !productId.isEmpty()) {
            ProductPriceInfo priceInfo = (ProductPriceInfo) getInstance().productInfoMap.get(productId);
            String currencyCode = StringDecoder.decode("", "");
            double price;
            if (priceInfo != null) {
                currencyCode = priceInfo.currencyCode;
                price = priceInfo.priceAmount / 1000.0;
            } else {
                price = 0.0;
            }
            if (!success) {
                reportPurchaseError(productId, StringDecoder.decode("", ""));
            }
            getInstance().postPurchaseResult(productId, Boolean.valueOf(success), currencyCode, Boolean.valueOf(restored),
                    true, price, originalJson, signature, orderId);
        }
    }

    /**
     * Final step for local outcomes. It clears purchaseInProgress, takes the stored custom payload
     * for a fresh purchase, fires the purchase event for a successful fresh purchase, and calls
     * the bridge chosen by MJSDK.callType. Cocos receives only id, success and restored; Unity
     * receives three callbacks, the last one with the custom id; JS receives one packed string.
     */
    public final void deliverPurchaseResult(String productId, Boolean success, String currencyCode, Boolean restored,
            boolean clearPayload, double price, String orderId, String originalJson, String signature) {
        purchaseInProgress = false;
        long txStart = System.currentTimeMillis();
        h_2.neLgOtPt("",
                new StringBuilder(StringDecoder.decode("", "")).append(productId)
                .append(StringDecoder.decode("", "")).append(success)
                .append(StringDecoder.decode("", "")).append(currencyCode)
                .append(StringDecoder.decode("", "")).append(restored).toString());
        String customId = "";
        // Restored results keep their stored payload, and the startPurchaseFlow fall-through
        // passes clearPayload false so nothing is removed there either.
        if (clearPayload && !restored) {
            // take the stored custom payload for this product and drop it from storage
            String stored = KeyValueStore.getInstance().getString(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), "");
            JsonList payloads = new JsonList();
            if (!StringUtils.isEmpty(stored)) {
                payloads = ConfigParser.parseAdStats(stored);
            }
            for (Object item : payloads.items) {
                JsonParams entry = (JsonParams) item;
                if (entry.containsKey(productId)) {
                    customId = entry.getString(productId);
                    // Only the first matching entry is removed and saved; the break ends the loop
                    // right after the list changes.
                    payloads.items.remove(item);
                    KeyValueStore.getInstance().putString(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""), payloads.toJson());
                    break;
                }
            }
        }
        // Restored or failed results never fire the native purchase event.
        if (success && !restored) {
            cnpcE(productId, price, currencyCode, orderId);
        }
        int callType = MJSDK.callType;
        if (callType == 2) {
            CallBackInterfaceForCocos.nativePurchaseID(productId, success, restored);
        } else if (callType == 3) {
            CallBackInterfaceForUnity unityCallback = MJSDK.callbackUnity;
            if (unityCallback != null) {
                // All three Unity callbacks fire in this order; the custom id is the empty string
                // when no payload was stored or the result is restored.
                unityCallback.onPurchaseIDListener(productId, success, currencyCode, originalJson, signature, restored);
                MJSDK.callbackUnity.onPurchaseOrderIDListener(productId, success, currencyCode, originalJson, signature,
                        orderId, restored);
                MJSDK.callbackUnity.onPurchaseCustomIDListener(productId, success, customId, orderId, restored);
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
        } else if (callType == 4) {
            if (MJSDK.callbackJS != null) {
                Map<String, String> jsMap = MJSDK.mapCallbackJS;
                if (jsMap != null) {
                    String callback = jsMap.get(StringDecoder.decode("", ""));
                    if (callback != null) {
                        // The JS string is id, separator, 1 or 0 for success, separator, 1 or 0
                        // for restored. A fresh successful purchase of "p" therefore ends in 1, a
                        // separator and 0.
                        String payload = StringHelper.concat(StringHelper.concat(productId, StringDecoder.decode("", ""))
                                + (success.booleanValue() ? 1 : 0),
                                StringDecoder.decode("", ""))
                                + (restored.booleanValue() ? 1 : 0);
                        MJSDK.callbackJS.onPurchase(callback, payload);
                    } else {
                        LogUtil.logWarn(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logWarn(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logWarn(StringDecoder.decode("", ""));
            }
        } else {
            LogUtil.logError(StringDecoder.decode("", ""));
        }
        e_2.tgFiTCBPE(txStart, StringDecoder.decode("", ""));
    }

    /**
     * Caches only a true result. A false result makes each call ask rOVFS again, which lets the
     * delayed retry in the consume handler see a later change.
     */
    public final boolean isFeatureEnabled() {
        if (rovfsCached) {
            return true;
        }
        return rovfsCached = rOVFS();
    }

    /**
     * The native methods below are bound from a native library at run time; calling one before it
     * is registered throws UnsatisfiedLinkError.
     */
    public static native void aDTDPAC(String p0, String p1);

    public static native void ePFh(String p0);

    public static native String gIASSU(int p0, int p1);

    public static native String gPBOId(String p0);

    public static native boolean gsIPPF(String p0);

    public static native boolean iIASSPE();

    public static native void irtP(String p0, String p1);

    public static native void nIPT();

    public static native void oPSR(String p0);

    /**
     * Has no body, so calling it only makes the JVM initialize the class, which creates instance.
     */
    public static void onlyForLoadClass() {}

    public static native void pThR();

    public static native void pcCE(String p0);

    public static native void pcE(String p0, double p1, String p2, String p3);

    public static native void pcFE(String p0, String p1);

    public static native boolean rOVFS();

    public static native void sFSE(String p0, double p1);

    public static native void sPVI();

    public static native void sSOISP(String p0, int p1);

    public static void sendTestPurchaseEvent(int mode, String message) {}

    /**
     * Queries one-time and subscription details in separate requests, because each list uses its
     * own decoded product type, and both answers go to productDetailsListener.
     * startProductQueryWithSubs runs it on the UI thread.
     */
    public final class ProductQueryTask implements Runnable {
        public final String[] productIds;
        public final int productCount;
        public final String[] subIds;
        public final int subCount;

        public ProductQueryTask(String[] productIds, int productCount, String[] subIds, int subCount) {
            this.productIds = productIds;
            this.productCount = productCount;
            this.subIds = subIds;
            this.subCount = subCount;
        }

        @Override
        public final void run() {
            ArrayList<QueryProductDetailsParams.Product> productProducts = new ArrayList<>();
            int subIndex = 0;
            for (int i = 0; i < productCount; i++) {
                productProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productIds[i])
                        .setProductType(StringDecoder.decode("", "")).build());
            }
            ArrayList<QueryProductDetailsParams.Product> subProducts = new ArrayList<>();
            for (; subIndex < subCount; subIndex++) {
                subProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId(subIds[subIndex])
                        .setProductType(StringDecoder.decode("", "")).build());
            }
            if (billingClient != null) {
                try {
                    // Empty lists are skipped, so a call with only subscription ids sends a single
                    // request.
                    if (!productProducts.isEmpty()) {
                        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                                .setProductList(productProducts).build();
                        billingClient.queryProductDetailsAsync(params, productDetailsListener);
                    }
                    if (!subProducts.isEmpty()) {
                        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                                .setProductList(subProducts).build();
                        billingClient.queryProductDetailsAsync(params, productDetailsListener);
                    }
                } catch (Exception e) {
                    // A thrown error is logged with its message, and no price callback follows it.
                    LogUtil.logError(new StringBuilder(StringDecoder.decode("", "")).append(e.getMessage()).toString());
                }
            }
        }
    }

    /**
     * An acknowledgement result only triggers a reconnect on -1; success or failure is not
     * reported to the game.
     */
    public static final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
        public final i_2 manager;

        public AcknowledgeListener(i_2 manager) {
            this.manager = manager;
        }

        @Override
        public final void onAcknowledgePurchaseResponse(BillingResult result) {
            manager.checkBillingResult(result);
        }
    }

    /**
     * Hands the receipt server's answer to the native side; when the server can't be reached, the game is told that
     * the purchase timed out, as when there is no server.
     */
    public static final class ServerReportCallback implements Callback {
        /**
         * Passed to sendTestPurchaseEvent together with the failure message.
         */
        public final int mode;
        /**
         * Kept so the product id can be read for the timeout callback.
         */
        public final String originalJson;

        public ServerReportCallback(i_2 manager, int mode, String originalJson, String payload, String signature,
                int productType) {
            this.mode = mode;
            this.originalJson = originalJson;
        }

        /**
         * On a network failure the product id is read from the purchase JSON and the game gets a
         * timeout callback. If the JSON cannot be parsed, nothing is sent.
         */
        @Override
        public final void onFailure(@NonNull Call call, @NonNull IOException e) {
            sendTestPurchaseEvent(mode, new StringBuilder(StringDecoder.decode("", "")).append(e.getMessage()).toString());
            try {
                String timeoutProductId = ConfigParser.parse(originalJson).getString(StringDecoder.decode("", ""));
                notifyPurchaseTimeout(!StringUtils.isEmpty(timeoutProductId) ? timeoutProductId : "");
            } catch (Exception ignored) {
            }
        }

        /**
         * The body is read in full and passed to oPSR whatever the HTTP status code, so non-2xx
         * answers also reach the native side.
         */
        @Override
        public final void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            oPSR(response.body().string());
        }
    }

    /**
     * Sends one request for one-time ids on behalf of startProductQuery. Any exception is
     * swallowed without a log.
     */
    public final class SingleProductQueryTask implements Runnable {
        public final String[] productIds;
        public final int productCount;

        public SingleProductQueryTask(String[] productIds, int productCount) {
            this.productIds = productIds;
            this.productCount = productCount;
        }

        @Override
        public final void run() {
            // Every id is given the same decoded product type, so subscription ids need
            // startProductQueryWithSubs instead.
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (int i = 0; i < productCount; i++) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productIds[i])
                        .setProductType(StringDecoder.decode("", "")).build());
            }
            if (billingClient != null) {
                try {
                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products)
                            .build();
                    billingClient.queryProductDetailsAsync(params, productDetailsListener);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
