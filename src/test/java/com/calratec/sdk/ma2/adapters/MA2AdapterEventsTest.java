/*
 * Checks that three ad network adapters, built from JSON config, report their lifecycle through
 * AdCallback in the expected order. Recorder keeps the name of each callback in one list per test.
 * Each test loads or shows, idles the main looper so posted work runs, then compares the whole
 * recorded sequence. Tests change static state (BidMachine.failLoads and the SDK's local mediation
 * type), and the @After method puts both back so later tests start with successful loads and type
 * 0.
 */
package com.calratec.sdk.ma2.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calratec.sdk.adapters.bidmachine.MA2BidmachineAdapterInterstitial;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.unity.MA2UnityAdapterRewardVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.AdCallback;
import io.bidmachine.BidMachine;
import sql.render.ConfigParser;

@RunWith(RobolectricTestRunner.class)
public class MA2AdapterEventsTest {
    /** Records each adapter event under its AdCallback name. */
    static final class Recorder implements AdCallback {
        /**
         * Entries keep arrival order, and the assertions compare whole lists, so any extra,
         * missing or reordered callback fails a test.
         */
        final List<String> events = new ArrayList<>();

        @Override public void onLoadFailed(MA2BaseAdapter adapter, String error) { events.add("onLoadFailed"); }
        @Override public void onLoaded(MA2BaseAdapter adapter) { events.add("onLoaded"); }
        @Override public void onShowFailed(MA2BaseAdapter adapter, String error) { events.add("onShowFailed"); }
        @Override public void onExpired(MA2BaseAdapter adapter) { events.add("onExpired"); }
        @Override public void onRevenuePaid(MA2BaseAdapter adapter) { events.add("onRevenuePaid"); }
        @Override public void onRewarded() { events.add("onRewarded"); }
        @Override public void onAdClicked(MA2BaseAdapter adapter) { events.add("onAdClicked"); }
        @Override public void onAdShown(MA2BaseAdapter adapter) { events.add("onAdShown"); }
        @Override public void onAdClosed(MA2BaseAdapter adapter) { events.add("onAdClosed"); }
    }

    /**
     * JUnit makes a new test instance per test method, so each test gets its own set-up activity
     * and an empty recorder.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();

    /**
     * Runs after every test, even a failing one, so a forced failure or mediation type cannot leak
     * into the next test.
     */
    @After
    public void loadsSucceedAgain() {
        BidMachine.failLoads = false;
        MJSDK.setLocalMediationType(0);
    }

    /** Made the way WaterfallAdLoader makes the adapters its config names. */
    private MA2BaseAdapter create(Class<? extends MA2BaseAdapter> type, String config) throws Exception {
        // Looks up the exact (Activity, MA2AdapterInfo, AdCallback) constructor, so an adapter
        // class without it throws NoSuchMethodException here.
        return type.getDeclaredConstructor(Activity.class, MA2BaseAdapter.MA2AdapterInfo.class, AdCallback.class)
                .newInstance(activity, MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(ConfigParser.parse(config)), recorder);
    }

    @Test
    public void unityRewardedReportsItsLoadAsALoadAndItsRewardAsAReward() throws Exception {
        MA2BaseAdapter adapter = create(MA2UnityAdapterRewardVideo.class, "{\"adnetwork\":\"unity\",\"id\":\"rv\"}");
        adapter.loadAdWithAdapter();
        // Without idling, callbacks posted to the main looper would not have run and the list
        // could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onLoaded"), recorder.events);
        assertTrue(adapter.isReady());

        adapter.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The show adds four events after the earlier onLoaded, with the reward reported before
        // the close.
        assertEquals(Arrays.asList("onLoaded", "onAdShown", "onRevenuePaid", "onRewarded", "onAdClosed"), recorder.events);
        // Once shown and closed the adapter is no longer ready, so another show would first need a
        // fresh load.
        assertFalse(adapter.isReady());
    }

    @Test
    public void aBidMachineAuctionThatFailsIsALoadFailureAndShowingNothingIsAShowFailure() throws Exception {
        BidMachine.failLoads = true;
        MA2BaseAdapter adapter = create(MA2BidmachineAdapterInterstitial.class, "{\"adnetwork\":\"bidmachine\",\"id\":\"inter\",\"priority\":1500}");
        adapter.loadAdWithAdapter();
        shadowOf(Looper.getMainLooper()).idle();
        // The assertion follows show with no idle, so onShowFailed is expected to be recorded
        // during the show call itself.
        adapter.show();
        assertEquals(Arrays.asList("onLoadFailed", "onShowFailed"), recorder.events);

        BidMachine.failLoads = false;
        adapter.loadAdWithAdapter();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 because the two failure events fill indexes 0 and 1, making the reload's event
        // the third entry.
        assertEquals("onLoaded", recorder.events.get(2));
        // The auction is won at the floor (priority / 1000), which then ranks the adapter.
        assertEquals(1500, adapter.getPriority());
    }

    @Test
    public void aMaxRewardedAdapterLoadsItsOwnUnitAfterAnotherUnitInEitherMediationType() throws Exception {
        // Alternates mediation types 6, 0, 6 across three adapters for different units.
        loadMaxRewarded(6, "rv_a");
        loadMaxRewarded(0, "rv_b");
        // rewardedAd is static and shared by every instance, so each load must replace it. After
        // rv_a under type 6, loading rv_b under type 0 must leave rv_b, and the next rv_a load
        // must switch it back.
        assertEquals("rv_b", MA2MaxAdapterRewardVideo.rewardedAd.getAdUnitId());
        loadMaxRewarded(6, "rv_a");
        assertEquals("rv_a", MA2MaxAdapterRewardVideo.rewardedAd.getAdUnitId());
        assertEquals(Arrays.asList("onLoaded", "onLoaded", "onLoaded"), recorder.events);
    }

    private void loadMaxRewarded(int mediationType, String unit) throws Exception {
        // Set before the adapter is created, so construction and load both see it. @After resets
        // it to 0.
        MJSDK.setLocalMediationType(mediationType);
        create(MA2MaxAdapterRewardVideo.class, "{\"adnetwork\":\"max\",\"id\":\"" + unit + "\"}").loadAdWithAdapter();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
