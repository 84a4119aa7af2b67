/*
 * Checks MJSDK's purchase calls with a dynamic proxy standing in as the game listener; the proxy
 * records each call as "methodName[args]". Before each test, start resets the shared billing
 * instance's busy flag, state and product maps, then initializes the SDK. call() clears the
 * record, runs one call and keeps only the entries for the listener it is given.
 * BillingClient.testPurchase sets the purchase that the billing flow hands back, and stop clears
 * it again.
 */
package com.facebook.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;

import host.Host;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Purchases through MJSDK (i_2 and the Play Billing stand-in), on the host's phone with its Play Store. The game's listener
 * records each call with its arguments, as the payloads Unity gets lose the flags (their texts are hidden).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    private static final String M = "com.calratec.sdk.base.MJSDK.";
    private final List<String> calls = new ArrayList<>();
    private Host host;

    @Before
    public void start() throws Throwable {
        // The billing object is shared through getInstance, so its fields are reset here;
        // otherwise a busy flag or products listed by one test would carry into the next.
        i_2 billing = i_2.getInstance();
        billing.busy = false;
        billing.billingState = 0;
        billing.productIds.clear();
        billing.productDetailsMap.clear();
        host = new Host();
        // The proxy records each listener call as its name followed by Arrays.toString(args), for
        // example "onPurchaseIDListener[gold, false, , , , false]", and returns null.
        MJSDK.setUnityListener((CallBackInterfaceForUnity) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CallBackInterfaceForUnity.class}, (proxy, method, args) -> {
                    // The calls list is guarded by its own lock both here and in call().
                    synchronized (calls) {
                        calls.add(method.getName() + Arrays.toString(args));
                    }
                    return null;
                }));
        host.run(M + "initSDK(activity, 3, \"\", \"\")");
        host.waitFor(300);
    }

    @After
    public void stop() throws Throwable {
        host.run(M + "MJSDKOnAppExit()");
        // testPurchase is static, so it is cleared to keep a later test's flow from picking it up.
        BillingClient.testPurchase = null;
    }

    /** Runs a call and answers the calls of the given listener method it made. */
    private List<String> call(String call, String listener) throws Throwable {
        synchronized (calls) {
            calls.clear();
        }
        host.run(M + call);
        host.waitFor(300);
        List<String> found = new ArrayList<>();
        synchronized (calls) {
            for (String c : calls) {
                // The "[" after the name makes the match exact; without it, a listener whose name
                // merely begins with the one asked for would also match.
                if (c.startsWith(listener + "[")) {
                    found.add(c);
                }
            }
        }
        return found;
    }

    /**
     * Builds a purchase with purchaseState 1, orderId "GPA." followed by the token, and the
     * signature "sig", which the tests find at the end of the listener's arguments.
     */
    private static Purchase paid(String productId, String token) throws Exception {
        return new Purchase("{\"productId\":\"" + productId + "\",\"orderId\":\"GPA." + token + "\",\"purchaseToken\":\""
                + token + "\",\"purchaseState\":1}", "sig");
    }

    @Test
    public void eachPriceReachesTheGameAsPriceThenCurrency() throws Throwable {
        // Two ids with a count of 2 give two answers, each in the form id, price such as $0.99,
        // USD, true.
        List<String> prices = call("gAPI([\"gold\", \"gems\"], 2)", "onGetProductPriceListener");
        assertEquals(2, prices.size());
        for (String price : prices) {
            assertTrue(price, price.matches("onGetProductPriceListener\\[(gold|gems), \\$\\d+\\.\\d\\d, USD, true]"));
        }
        // gAPIN takes two lists, each with its own count; vip from the second list gets a price
        // answer as well.
        prices = call("gAPIN([\"coins\"], 1, [\"vip\"], 1)", "onGetProductPriceListener");
        assertEquals(2, prices.size());
        assertTrue(prices.toString(), prices.toString().contains("[vip, $"));
    }

    @Test
    public void anUnpaidPurchaseAnswersFailureWithItsPayload() throws Throwable {
        // Lists gold with the store; the empty listener name matches no recorded call, so the call
        // is run only for its effect.
        call("gAPI([\"gold\"], 1)", "");
        // No testPurchase is set, so the flow fails, and the custom payload {"k":1} is handed back
        // as the third argument.
        assertEquals(List.of("onPurchaseCustomIDListener[gold, false, {\"k\":1}, , false]"),
                call("MJpaeS(\"gold\", 1, \"{\\\"k\\\":1}\")", "onPurchaseCustomIDListener"));
        // the flow is over: the next purchase starts again (and fails again)
        assertEquals(List.of("onPurchaseIDListener[gold, false, , , , false]"),
                call("MJpae(\"gold\", 1)", "onPurchaseIDListener"));
    }

    @Test
    public void aProductTheStoreDidNotListIsNotBought() throws Throwable {
        call("gAPI([\"gold\"], 1)", "");
        // Only gold was listed, so paying for silver answers false even though a paid purchase is
        // ready.
        BillingClient.testPurchase = paid("silver", "t9");
        assertEquals(List.of("onPurchaseIDListener[silver, false, , , , false]"),
                call("MJpae(\"silver\", 1)", "onPurchaseIDListener"));
    }

    @Test
    public void onResumeOwnedNonConsumablesAreRestoredAndConsumedProductsAreNot() throws Throwable {
        // no_ads is declared non-consumable before it is listed together with gold.
        call("dcNCP([\"no_ads\"], 1)", "");
        call("gAPI([\"no_ads\", \"gold\"], 2)", "");
        BillingClient.testPurchase = paid("no_ads", "t1");
        List<String> bought = call("MJpae(\"no_ads\", 0)", "onPurchaseIDListener");
        assertEquals(1, bought.size());
        // A fresh purchase answers true and USD, and ends with the signature and a final false.
        assertTrue(bought.get(0), bought.get(0).startsWith("onPurchaseIDListener[no_ads, true, USD, {"));
        assertTrue(bought.get(0), bought.get(0).endsWith(", sig, false]"));
        BillingClient.testPurchase = paid("gold", "t2");
        assertEquals(1, call("MJpae(\"gold\", 1)", "onPurchaseIDListener").size());
        // Cleared, so the resume below only finds purchases that are already owned.
        BillingClient.testPurchase = null;

        // both owned-purchase queries ask for the same (hidden, "") product type, so each restores it
        List<String> restored = call("MJSDKOnResume()", "onPurchaseIDListener");
        // Every restored answer is no_ads with a final true, so the gold purchase does not show up
        // among them.
        assertTrue(restored.toString(), restored.size() > 0);
        for (String purchase : restored) {
            assertTrue(purchase, purchase.startsWith("onPurchaseIDListener[no_ads, true, USD, {"));
            assertTrue(purchase, purchase.endsWith(", sig, true]"));
        }
    }

    @Test
    public void anUnreachableReceiptServerAnswersTimeout() throws Throwable {
        // the server's address comes from a native method (empty here), so the call goes to a closed local port
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:1/").build())
                .enqueue(new i_2.ServerReportCallback(i_2.getInstance(), 0, "{\"productId\":\"gold\"}", "", "sig", 1));
        // Polls up to 100 times at 20 ms each, so about 2 s, until the listener records something.
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            host.waitFor(20);
        }
        // the product id's key is hidden (""): the game is told without it
        assertEquals(List.of("onPurchaseTimeoutListener[]"), calls);
    }
}
