/*
 * Drives the ads SDK through string calls to static MJSDK methods that Host runs, under
 * Robolectric. The ad network classes' static test fields (loadError, testRevenue, testClick,
 * testValueMicros) choose fill, failure, revenue and clicks. setUp builds the Host, registers a
 * method name for each event id and silences the ads left from earlier tests. tearDown resets
 * those fields and the config a test replaced. Each test loads ads for a mediation type, waits on
 * the host clock, and then checks the method names recorded in UnityPlayer.messages, the revenue
 * reports, or the state of the views.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.calratec.sdk.base.CallBackInterfaceExt;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.MA2BannerViewKeepOne;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterInterstitial;
import com.facebook.analytics.a_2;
import com.facebook.analytics.f_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.manager.AdManager;
import ad.manager.BaseAd;
import adapter.AssetCopier;
import adapter.InterstitialAdLoader;
import adapter.RewardedVideoLoader;
import adapter.TestModeConfig;
import app.ads.InterstitialAdWrapper;
import ads.admob.reward.MA2RewardedWrapper;
import ads.banner.AdUnit;
import host.Host;
import json.JsonParams;

/** The ads hub as Unity drives it: init, ready, show and the callbacks that reach the game. */
@RunWith(RobolectricTestRunner.class)
public class AdsHubTest {
    /**
     * AdMob interstitial adapter entry for the tt list, priced at 4000; tests append it so that it
     * can beat or back up the MAX adapters.
     */
    private static final String ADMOB_INTER = "{\"class\":\"com.calratec.sdk.ma2.adapters.admob.MA2AdmobAdapterInterstitial\",\"adnetwork\":\"admob\",\"id\":\"t_admob\",\"priority\":4000}";
    private Host host;
    /**
     * JSON strings that reach callbackExt.onAdRevenue, one per revenue report.
     */
    private final List<String> revenues = new ArrayList<>();
    /** The ma2 config a test replaced with its own, put back after the test. */
    private JsonParams replacedConfig;
    private boolean configReplaced;

    @Before
    public void setUp() throws Throwable {
        host = new Host();
        MJSDK.currentActivity = host.activity;
        MJSDK.callType = 3;
        host.setUnityListener();
        // Each event id pairs by index with the method name that UnityPlayer.messages later
        // records for it, which is what sent() compares against.
        int[] ids = {6, 7, 10, 11, 50, 53, 54, 67, 70, 73};
        String[] methods = {"show", "hide", "reward", "noReward", "click", "fetchFailed", "fetched", "bannerShow", "bannerFailed", "bannerClick"};
        for (int i = 0; i < ids.length; i++) {
            host.run("com.calratec.sdk.base.MJSDK.sbUCBFns(" + ids[i] + ", \"Ads\", \"" + methods[i] + "\")");
        }
        // Collects revenue JSON so tests can count reports; shown events are ignored.
        MJSDK.callbackExt = new CallBackInterfaceExt() {
            @Override public void onAdRevenue(String json) { revenues.add(json); }
            @Override public void onAdShown(String json) { }
        };
        // Ads from earlier tests live on in the AdManager singleton, so they are silenced before
        // this test's wait.
        quietEarlierAds();
        host.waitFor(100);
        // Anything sent during that wait belongs to no test and is dropped.
        UnityPlayer.messages.clear();
    }

    /** Ads of an earlier init load nothing more and tell the game nothing more. */
    private static void quietEarlierAds() {
        AdManager manager = AdManager.INSTANCE;
        for (Object loader : new Object[]{manager.interstitialLoader, manager.rewardLoader}) {
            // A paused loader's loadAll returns at once and its scheduled retries skip finishLoad,
            // so nothing reloads.
            if (loader != null) ((sequence.AdSequenceLoader) loader).pause();
        }
        for (List<?> ads : Arrays.asList(manager.interstitialAds, manager.rewardAds)) {
            // Nulling the listener drops the Relay that AdSequenceLoader.load set, cutting the ad
            // off from the loader's listener.
            for (Object ad : ads) ((BaseAd) ad).listener = null;
        }
        manager.interstitialLoader = null;
        manager.rewardLoader = null;
        manager.destroy();
    }

    @After
    public void tearDown() throws Throwable {
        // Restores the config that was in place before the test's first useConfig.
        if (configReplaced) a_2.ma2Data = replacedConfig;
        MaxInterstitialAd.loadError = null;
        MaxNativeAdLoader.loadError = null;
        a_2.getInstance().nativeAds.clear();
        InterstitialAd.loadError = null;
        MaxAd.testRevenue = 0;
        MaxAd.testClick = false;
        FullScreenAd.testClick = false;
        AdValue.testValueMicros = 0;
        TestModeConfig.instance.enabled = false;
        a_2.getInstance().aps = null;
        // Undoes the values that the banner tests (sBrRsSc(1)) and the interval test (setSII(60))
        // set.
        run("sBrRsSc(15)");
        run("setSII(0)");
    }

    private List<String> sent() {
        List<String> methods = new ArrayList<>();
        // Index 1 of each recorded message is the method name; index 2, read by lastPayload, is
        // its payload.
        for (String[] m : UnityPlayer.messages) methods.add(m[1]);
        return methods;
    }

    private List<String> sentSorted() {
        List<String> methods = sent();
        methods.sort(null);
        return methods;
    }

    private String lastPayload(String method) {
        String payload = null;
        // Keeps overwriting, so the latest matching message wins; null when none matched.
        for (String[] m : UnityPlayer.messages) if (m[1].equals(method)) payload = m[2];
        return payload;
    }

    private Object run(String call) throws Throwable {
        // Prefixes the MJSDK class name, so run("iCSIG()") calls MJSDK.iCSIG().
        return host.run("com.calratec.sdk.base.MJSDK." + call);
    }

    /** Shows the interstitial, then the rewarded video, and checks what reaches the game. */
    private void showBoth(String place) throws Throwable {
        UnityPlayer.messages.clear();
        // Both iCSIG and iCSRVG must answer 1 before either show.
        assertEquals(1, run("iCSIG()"));
        assertEquals(1, run("iCSRVG()"));
        run("shIG(\"" + place + "\")");
        host.waitFor(300);
        // Expected order after the show is show, click, hide, then fetched from the reload; the
        // click comes from the testClick fields every caller sets.
        assertEquals(List.of("show", "click", "hide", "fetched"), sent());
        UnityPlayer.messages.clear();
        run("shRVG(\"" + place + "\")");
        host.waitFor(300);
        // The rewarded show adds reward between click and hide, and the reward payload names the
        // placement.
        assertEquals(List.of("show", "click", "reward", "hide", "fetched"), sent());
        assertTrue(lastPayload("reward").contains("\"placement\":\"" + place + "\""));
    }

    @Test
    public void eachMediationTypeLoadsShowsAndReports() throws Throwable {
        // Revenue above zero on both sides (3000 micros is 0.003) lets each show send a revenue
        // report.
        MaxAd.testRevenue = 0.002;
        AdValue.testValueMicros = 3000;
        MaxAd.testClick = true;
        FullScreenAd.testClick = true;
        // Each mediation type starts from fresh ads: quietEarlierAds silences the previous round's
        // ads so their messages do not mix in.
        for (int mdt : new int[]{2, 3, 7, 8}) {
            quietEarlierAds();
            UnityPlayer.messages.clear();
            revenues.clear();
            run("setLocalMediationType(" + mdt + ")");
            run("iIG([\"inter-" + mdt + "\"])");
            run("iRVG([\"rv-" + mdt + "\"])");
            // Shown before the load answers: the ads' not-ready path.
            assertEquals("", run("shIG(\"early\")"));
            run("shRVG(\"early\")");
            host.waitFor(300);
            // Sorted because the messages come in no fixed order; the early interstitial show
            // sends nothing, while the rewarded one answers noReward.
            assertEquals("mdt " + mdt, List.of("fetched", "fetched", "noReward"), sentSorted());
            showBoth("shop");
            // One report for the interstitial show and one for the rewarded show.
            assertEquals("mdt " + mdt, 2, revenues.size());
        }
    }

    @Test
    public void amazonBidGoesToTheMaxInterstitials() throws Throwable {
        run("setLocalMediationType(3)");
        run("iAzn(\"app-key\", \"b-slot\", \"i-slot\")");
        host.waitFor(200);
        run("iIG([\"inter-amazon\"])");
        host.waitFor(1000);
        BaseAd ad = (BaseAd) AdManager.INSTANCE.interstitialAds.get(0);
        // The bid response sits in the ad's adObject, which shows the Amazon bid reached the MAX
        // interstitial.
        assertTrue(ad.adObject instanceof DTBAdResponse);
        // AdMob ads take no Amazon bid: the MAX pre-bid of before is dropped.
        run("setLocalMediationType(2)");
        run("iIG([\"inter-admob\"])");
        host.waitFor(500);
        assertTrue(AdManager.INSTANCE.interstitialIds.isEmpty());
        // The ad still loads with the pre-bid dropped.
        assertEquals(1, run("iCSIG()"));
    }

    /** Waits for the ma2 config (copied from the assets 2 s after the first ma2 init) and the waterfall. */
    private void waitForWaterfall() throws Throwable {
        // 800 ms when the config is already in place; otherwise 3500 ms, which also covers the 2 s
        // copy.
        host.waitFor(a_2.ma2Ready ? 800 : 3500);
    }

    /**
     * The test's own ma2 interstitial config in place of the assets' (whose MAX adapters share
     * loaded ads across tests): the MAX fallback and the given adapters.
     */
    private void useInterConfig(String adapters) throws Throwable {
        // Starts the asset copy when the config is not ready yet, and waits 2500 ms for it before
        // the test's own config replaces it.
        if (!a_2.ma2Ready) {
            AssetCopier.start(host.activity, a_2.MA2_READY);
            host.waitFor(2500);
        }
        useConfig("{\"2\":{\"sc\":{\"adnetwork\":\"max\",\"id\":\"t_max\"},\"tt\":[" + adapters + "]}}");
    }

    private void useConfig(String json) throws Exception {
        // The path is fiStDdRtDy()'s string with the file name appended; rMa2Da is then given the
        // file name alone.
        File file = new File(f_2.fiStDdRtDy() + "ma2-test.dat");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes());
        // Only the first replacement in a test saves the old config, so a second useConfig does
        // not save the test's own config as the one to restore.
        if (!configReplaced) {
            replacedConfig = a_2.ma2Data;
        }
        configReplaced = true;
        a_2.rMa2Da("ma2-test.dat");
    }

    private InterstitialAdLoader interLoader() {
        // Casts the first interstitial to InterstitialAdWrapper; a ClassCastException follows if a
        // mediation type gives another kind.
        return ((InterstitialAdWrapper) AdManager.INSTANCE.interstitialAds.get(0)).ad;
    }

    private RewardedVideoLoader rewardLoader() {
        return ((MA2RewardedWrapper) AdManager.INSTANCE.rewardAds.get(0)).ma2Adapter;
    }

    @Test
    public void waterfallShowsTheBestAdapterAndItsEventsReachUnity() throws Throwable {
        MaxAd.testClick = true;
        FullScreenAd.testClick = true;
        // Checked below through the current adapter's isOpenTestMode.
        run("setMaTestMode(true)");
        for (int mdt : new int[]{5, 6}) {
            quietEarlierAds();
            run("setLocalMediationType(" + mdt + ")");
            run("iIG([\"wf-inter-" + mdt + "\"])");
            run("iRVG([\"wf-rv-" + mdt + "\"])");
            waitForWaterfall();
            InterstitialAdLoader inter = interLoader();
            // The MAX fallback of the config ("sc", or "be" for type 6) loaded with the Amazon bid.
            assertEquals(mdt == 5 ? "max_inter" : "max_inter_be", inter.fallbackAdapter.adapterInfo.id);
            assertEquals(2, inter.initAdapter.status);
            // AdMob's price (4000) beats the MAX adapters', whose price is their revenue (0 here).
            assertEquals("MA2AdmobAdapterInterstitial", inter.currentAdapter.getClass().getSimpleName());
            assertEquals("MA2AdmobAdapterRewardVideo", rewardLoader().currentAdapter.getClass().getSimpleName());
            assertTrue(inter.currentAdapter.isOpenTestMode);
            showBoth("level");
        }
    }

    @Test
    public void theWaterfallPicksTheBestPricedAdapter() throws Throwable {
        // A MAX adapter is priced by its ad's revenue (0.005 is 5000), not by its configured 7000.
        useInterConfig("{\"class\":\"com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterInterstitial\",\"adnetwork\":\"max\",\"id\":\"t_max_2\",\"priority\":7000}," + ADMOB_INTER);
        run("setLocalMediationType(5)");
        // 0.005 counts as 5000, above AdMob's 4000, so MAX wins; 0.003 counts as 3000, below it,
        // so AdMob wins.
        for (double revenue : new double[]{0.005, 0.003}) {
            MaxAd.testRevenue = revenue;
            quietEarlierAds();
            run("iIG([\"wf-paid-" + revenue + "\"])");
            host.waitFor(800);
            MA2BaseAdapter best = interLoader().currentAdapter;
            assertEquals(revenue > 0.004 ? "MA2MaxAdapterInterstitial" : "MA2AdmobAdapterInterstitial", best.getClass().getSimpleName());
        }

        // another MAX unit in the config loads that unit, not the one the shared ad was made for
        useInterConfig("{\"class\":\"com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterInterstitial\",\"adnetwork\":\"max\",\"id\":\"t_max_3\",\"priority\":7000}");
        quietEarlierAds();
        run("iIG([\"wf-unit\"])");
        host.waitFor(800);
        assertEquals("t_max_3", MA2MaxAdapterInterstitial.interstitialAd.getAdUnitId());
    }

    @Test
    public void aFailedNetworkLeadsToTheNextOneOrToTheFailurePath() throws Throwable {
        useInterConfig(ADMOB_INTER);
        // The MAX fallback fails with 204, leaving AdMob as the adapter that loads.
        MaxInterstitialAd.loadError = new MaxError(204, "no fill");
        run("setLocalMediationType(5)");
        run("iIG([\"wf-nomax\"])");
        host.waitFor(800);
        assertEquals(3, interLoader().fallbackAdapter.status);
        assertEquals("MA2AdmobAdapterInterstitial", interLoader().currentAdapter.getClass().getSimpleName());
        assertEquals(1, run("iCSIG()"));

        // With AdMob failing too, no adapter loads: nothing is ready, the show returns an empty
        // string, and fetchFailed comes with no fetched.
        InterstitialAd.loadError = new LoadAdError(3, "no fill");
        quietEarlierAds();
        UnityPlayer.messages.clear();
        run("iIG([\"wf-none\"])");
        host.waitFor(800);
        assertEquals(0, run("iCSIG()"));
        assertEquals("", run("shIG(\"end\")"));
        assertEquals("fetchFailed", sent().get(0));
        assertFalse(sent().contains("fetched"));
    }

    @Test
    public void anExpiredAdapterGivesWayToTheFallbackAndTheAdReloads() throws Throwable {
        useInterConfig(ADMOB_INTER);
        run("setLocalMediationType(5)");
        run("iIG([\"wf-expiry\"])");
        host.waitFor(800);
        InterstitialAdLoader inter = interLoader();
        MA2BaseAdapter admob = inter.currentAdapter;
        assertEquals("MA2AdmobAdapterInterstitial", admob.getClass().getSimpleName());
        // Moves the last success back 2 * 60 * 60 * 1000 = 7,200,000 ms; the ready check then
        // clears currentAdapter yet still answers 1.
        admob.lastSuccessTime = SystemClock.elapsedRealtime() - 2 * 60 * 60 * 1000L;
        assertEquals(1, run("iCSIG()"));
        assertNull(inter.currentAdapter);
        // An adapter that reports its ad expired sends the ad back to loading.
        UnityPlayer.messages.clear();
        admob.listener.onExpired(admob);
        host.waitFor(800);
        // Only fetched arrives: the ad reloads without any show.
        assertEquals(List.of("fetched"), sent());
        assertEquals(1, run("iCSIG()"));
    }

    @Test
    public void failedLoadsAreRetriedWithAGrowingDelay() throws Throwable {
        MaxInterstitialAd.loadError = new MaxError(204, "no fill");
        run("setLocalMediationType(3)");
        run("iIG([\"inter-fail\"])");
        // Retried after 100 ms, then after 2 s.
        host.waitFor(400);
        // By 400 ms the first load and the 100 ms retry have both failed; the next retry waits for
        // the delay list's 2000 ms entry.
        assertEquals(List.of("fetchFailed", "fetchFailed"), sent());
        assertEquals(0, run("iCSIG()"));
        MaxInterstitialAd.loadError = null;
        MaxNativeAdLoader.loadError = null;
        a_2.getInstance().nativeAds.clear();
        host.waitFor(2000);
        // That 2000 ms retry, now without an error, loads and sends fetched.
        assertEquals(List.of("fetchFailed", "fetchFailed", "fetched"), sent());
    }

    @Test
    public void showIntervalHoldsTheNextInterstitial() throws Throwable {
        run("setLocalMediationType(3)");
        // With this interval, the second show 500 ms after the first returns an empty string,
        // though inter-c may also be loaded.
        run("setSII(60)");
        run("iIG([\"inter-b\", \"inter-c\"])");
        host.waitFor(500);
        // The show returns the shown ad's id, here the first ad in list order.
        assertEquals("inter-b", run("shIG(\"one\")"));
        host.waitFor(500);
        assertEquals("", run("shIG(\"two\")"));
    }

    @Test
    public void loadGateLetsOneLoadAtATime() {
        // A second startload for the same unit and format is refused until a loadfailed clears the
        // gate.
        assertTrue(a_2.nM4CmEaLcSc("unit", 2, "startload", 0));
        assertFalse(a_2.nM4CmEaLcSc("unit", 2, "startload", 0));
        a_2.nM4CmEaLcSc("unit", 2, "loadfailed", 204);
        assertTrue(a_2.nM4CmEaLcSc("unit", 2, "startload", 0));
    }

    @Test
    public void waterfallRoundTakesTheAdaptersPricedAboveTheFallback() throws Exception {
        useConfig("{\"2\":{\"sc\":{\"id\":\"max-i\"},\"tt\":[{\"class\":\"a.B\",\"ceil\":\"0.5\"},{\"class\":\"a.C\",\"ceil\":\"2\"},{\"class\":\"a.D\"}]}}");
        assertEquals("{\"id\":\"max-i\"}", a_2.rScdACiIo(2));
        assertEquals("", a_2.rScdACiIoBE(2));
        // At price 1.0 only the adapters with a ceil above 1.0 (a.C at 2) or with no ceil (a.D)
        // are kept; a.B at 0.5 is dropped.
        assertEquals("[{\"ceil\":\"2\",\"class\":\"a.C\"},{\"class\":\"a.D\"}]", a_2.rTtACiIo("1.0", 2));
        // An empty price keeps all three adapters.
        assertEquals(3, new org.json.JSONArray(a_2.rTtACiIo("", 2)).length());
        // Key 3 is not in the config, so the answer is {}.
        assertEquals("{}", a_2.rAobClCI(3));
    }

    @Test
    public void bannersShowHideRotateAndGo() throws Throwable {
        // With this setting, the visible banner moves from a to b within the 1000 ms wait below.
        run("sBrRsSc(1)");
        run("setLocalMediationType(7)");
        run("iB([\"banner-a\", \"banner-b\"], 1, 0, 0)");
        host.waitFor(500);
        View a = ((AdUnit) AdManager.INSTANCE.bannerAds.get(0)).view;
        View b = ((AdUnit) AdManager.INSTANCE.bannerAds.get(1)).view;
        run("shB()");
        host.waitFor(200);
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(a.getVisibility(), b.getVisibility()));
        // The reported height is 50 dp in pixels, e.g. 150 at density 3.0.
        assertEquals(Math.round(50 * host.activity.getResources().getDisplayMetrics().density), run("gBHPx()"));
        host.waitFor(1000);
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(a.getVisibility(), b.getVisibility()));
        run("hdB()");
        host.waitFor(200);
        assertEquals(View.GONE, b.getVisibility());
        run("rvB()");
        host.waitFor(200);
        // rvB removes the banners entirely, emptying bannerAds.
        assertTrue(AdManager.INSTANCE.bannerAds.isEmpty());
        assertTrue(sent().contains("bannerShow"));
    }

    @Test
    public void ma2BannerRotatesItsAdapters() throws Throwable {
        run("sBrRsSc(1)");
        run("setLocalMediationType(5)");
        run("iB([\"wf-banner\"], 1, 0, 0)");
        waitForWaterfall();
        MA2BannerViewKeepOne view = (MA2BannerViewKeepOne) ((AdUnit) AdManager.INSTANCE.bannerAds.get(0)).view;
        run("shB()");
        host.waitFor(300);
        assertEquals(View.VISIBLE, view.getVisibility());
        View first = view.getChildAt(0);
        host.waitFor(1200);
        assertEquals(1, view.getChildCount());
        // After the rotation the view still holds one child, but not the first one.
        assertNotSame(first, view.getChildAt(0));
        run("hdB()");
        host.waitFor(200);
        assertEquals(View.GONE, view.getVisibility());
        run("rvB()");
        host.waitFor(200);
        // Removal leaves the view with no children.
        assertEquals(0, view.getChildCount());
        assertEquals("bannerShow", sent().get(0));
    }

    private int nativeViewsShown() {
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            // Counts only native views placed directly in the content root.
            if (content.getChildAt(i) instanceof MaxNativeAdView) shown++;
        }
        return shown;
    }

    @Test
    public void nativeAdLoadsShowsAtItsPlaceAndHides() throws Throwable {
        run("setFhNAIn(100)");
        run("iNA(\"my-native\", 20, 40, 1.5)");
        // The 40 comes back below as the top margin and the 1.5 as the view's scale.
        host.waitFor(200);
        assertEquals(1, run("iNACS()"));
        run("sNA()");
        host.waitFor(50);
        assertEquals(1, nativeViewsShown());
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        // The last child of content is the view just added.
        View shown = content.getChildAt(content.getChildCount() - 1);
        assertEquals(40, ((ViewGroup.MarginLayoutParams) shown.getLayoutParams()).topMargin);
        assertEquals(1.5f, shown.getScaleX(), 0);
        // Showing uses up the loaded ad; 200 ms later a new one has loaded.
        assertEquals(0, run("iNACS()"));
        host.waitFor(200);
        assertEquals(1, run("iNACS()"));
        run("hNA()");
        host.waitFor(50);
        assertEquals(0, nativeViewsShown());
    }

    @Test
    public void aFailedNativeLoadLeavesNothingToShow() throws Throwable {
        MaxNativeAdLoader.loadError = new MaxError(204, "no fill");
        run("iNA(\"my-native\", 0, 0, 1.0)");
        host.waitFor(200);
        // A failed load leaves iNACS at 0, and sNA adds no view.
        assertEquals(0, run("iNACS()"));
        run("sNA()");
        host.waitFor(50);
        assertEquals(0, nativeViewsShown());
    }
}
