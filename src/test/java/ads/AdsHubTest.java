package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calratec.sdk.base.CallBackInterfaceExt;
import com.calratec.sdk.base.MJSDK;
import com.facebook.analytics.a_2;
import com.facebook.analytics.f_2;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ad.manager.AdManager;
import ad.manager.BaseAd;
import ads.banner.AdUnit;
import host.Host;

/** The ads hub as Unity drives it: init, ready, show and the callbacks that reach the game. */
@RunWith(RobolectricTestRunner.class)
public class AdsHubTest {
    private Host host;
    private final List<String> revenues = new ArrayList<>();

    @Before
    public void setUp() throws Throwable {
        host = new Host();
        MJSDK.currentActivity = host.activity;
        MJSDK.callType = 3;
        host.run("com.calratec.sdk.base.MJSDK.setUnityListener(com.solbevio.gameframework.UnityAndroidToolExtra.currentcallbackinterfaceforunity)");
        int[] ids = {6, 7, 10, 11, 53, 54, 67, 70, 73};
        String[] methods = {"show", "hide", "reward", "noReward", "fetchFailed", "fetched", "bannerShow", "bannerFailed", "bannerClick"};
        for (int i = 0; i < ids.length; i++) {
            host.run("com.calratec.sdk.base.MJSDK.sbUCBFns(" + ids[i] + ", \"Ads\", \"" + methods[i] + "\")");
        }
        MJSDK.callbackExt = new CallBackInterfaceExt() {
            @Override public void onAdRevenue(String json) { revenues.add(json); }
            @Override public void onAdShown(String json) { }
        };
        // Ads of an earlier test load nothing more.
        for (Object loader : new Object[]{AdManager.INSTANCE.interstitialLoader, AdManager.INSTANCE.rewardLoader}) {
            if (loader != null) ((sequence.AdSequenceLoader) loader).pause();
        }
        AdManager.INSTANCE.interstitialLoader = null;
        AdManager.INSTANCE.rewardLoader = null;
        host.waitFor(100);
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        MaxInterstitialAd.loadError = null;
        MaxAd.testRevenue = 0;
    }

    private List<String> sent() {
        List<String> methods = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) methods.add(m[1]);
        return methods;
    }

    private Object run(String call) throws Throwable {
        return host.run("com.calratec.sdk.base.MJSDK." + call);
    }

    @Test
    public void interstitialLoadsShowsAndLoadsAgain() throws Throwable {
        run("setLocalMediationType(3)");
        assertEquals("", run("shIG(\"menu\")"));
        run("iIG([\"inter-a\"])");
        host.waitFor(500);
        assertEquals(1, run("iCSIG()"));
        assertEquals("inter-a", run("shIG(\"menu\")"));
        host.waitFor(500);
        assertEquals(List.of("fetched", "show", "hide", "fetched"), sent());
        assertEquals(1, run("iCSIG()"));
    }

    @Test
    public void rewardedVideoRewardsThenHides() throws Throwable {
        run("setLocalMediationType(2)");
        run("shRVG(\"shop\")");
        run("iRVG([\"rv-a\"])");
        host.waitFor(500);
        assertEquals(1, run("iCSRVG()"));
        run("shRVG(\"shop\")");
        host.waitFor(500);
        assertEquals(List.of("noReward", "fetched", "show", "reward", "hide", "fetched"), sent());
        assertTrue(UnityPlayer.messages.get(3)[2].contains("shop"));
    }

    @Test
    public void bannerShowsHidesAndGoes() throws Throwable {
        run("setLocalMediationType(7)");
        run("iB([\"banner-a\"], 1, 0, 0)");
        host.waitFor(500);
        AdUnit unit = (AdUnit) AdManager.INSTANCE.bannerAds.get(0);
        run("shB()");
        host.waitFor(200);
        assertEquals(0, unit.view.getVisibility());
        assertEquals(Math.round(50 * host.activity.getResources().getDisplayMetrics().density), run("gBHPx()"));
        run("hdB()");
        host.waitFor(200);
        assertEquals(8, unit.view.getVisibility());
        run("rvB()");
        host.waitFor(200);
        assertTrue(AdManager.INSTANCE.bannerAds.isEmpty());
        assertEquals(List.of("bannerShow"), sent());
    }

    @Test
    public void amazonBidGoesToTheMaxInterstitials() throws Throwable {
        run("setLocalMediationType(3)");
        run("iAzn(\"app-key\", \"b-slot\", \"i-slot\")");
        host.waitFor(200);
        run("iIG([\"inter-amazon\"])");
        host.waitFor(1000);
        BaseAd ad = (BaseAd) AdManager.INSTANCE.interstitialAds.get(0);
        assertTrue(ad.adObject instanceof DTBAdResponse);
        // AdMob ads take no Amazon bid: the MAX pre-bid of before is dropped.
        run("setLocalMediationType(2)");
        run("iIG([\"inter-admob\"])");
        host.waitFor(500);
        assertTrue(AdManager.INSTANCE.interstitialIds.isEmpty());
        assertEquals(1, run("iCSIG()"));
    }

    @Test
    public void revenueReachesTheHost() throws Throwable {
        MaxAd.testRevenue = 0.002;
        run("setLocalMediationType(3)");
        run("iIG([\"inter-paid\"])");
        host.waitFor(500);
        run("shIG(\"end\")");
        host.waitFor(500);
        assertEquals(1, revenues.size());
        assertTrue(revenues.get(0).contains("\"publisher_revenue\":0.002"));
    }

    @Test
    public void failedLoadIsRetried() throws Throwable {
        MaxInterstitialAd.loadError = new MaxError(204, "no fill");
        run("setLocalMediationType(3)");
        run("iIG([\"inter-fail\"])");
        host.waitFor(300);
        assertEquals(0, run("iCSIG()"));
        MaxInterstitialAd.loadError = null;
        host.waitFor(2500);
        assertEquals(1, run("iCSIG()"));
        assertEquals("fetchFailed", sent().get(0));
    }

    @Test
    public void showIntervalHoldsTheNextInterstitial() throws Throwable {
        run("setLocalMediationType(3)");
        run("setSII(60)");
        run("iIG([\"inter-b\", \"inter-c\"])");
        host.waitFor(500);
        assertEquals("inter-b", run("shIG(\"one\")"));
        host.waitFor(500);
        assertEquals("", run("shIG(\"two\")"));
        run("setSII(0)");
    }

    @Test
    public void loadGateLetsOneLoadAtATime() {
        assertTrue(a_2.nM4CmEaLcSc("unit", 2, "startload", 0));
        assertTrue(!a_2.nM4CmEaLcSc("unit", 2, "startload", 0));
        a_2.nM4CmEaLcSc("unit", 2, "loadfailed", 204);
        assertTrue(a_2.nM4CmEaLcSc("unit", 2, "startload", 0));
    }

    @Test
    public void waterfallRoundTakesTheAdaptersPricedAboveTheFallback() throws Exception {
        File file = new File(f_2.fiStDdRtDy() + "ma2-test.dat");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(),
                "{\"2\":{\"sc\":{\"id\":\"max-i\"},\"tt\":[{\"class\":\"a.B\",\"ceil\":\"0.5\"},{\"class\":\"a.C\",\"ceil\":\"2\"},{\"class\":\"a.D\"}]}}".getBytes());
        a_2.rMa2Da("ma2-test.dat");
        assertEquals("{\"id\":\"max-i\"}", a_2.rScdACiIo(2));
        assertEquals("", a_2.rScdACiIoBE(2));
        assertEquals("[{\"ceil\":\"2\",\"class\":\"a.C\"},{\"class\":\"a.D\"}]", a_2.rTtACiIo("1.0", 2));
        assertEquals(3, new org.json.JSONArray(a_2.rTtACiIo("", 2)).length());
        assertEquals("{}", a_2.rAobClCI(3));
    }
}
