/*
 * Shared base for adapters that wrap AppLovin MAX ads. Subclasses store the filled MaxAd in
 * loadedAd and the latest MaxError in lastError from their MAX callbacks. The overrides here read
 * loadedAd to report ad details, priority, creative ids and network name, and fall back to the
 * base adapter or leave fields out when it is null. Static helpers turn a MaxAd or MaxError into
 * reporting data: ad-detail JSON, a compact JSON array of the waterfall's responses, the waterfall
 * latency and the position of the response that filled.
 */
package applovin.interstitial;

import json.JsonParams;

import android.app.Activity;
import android.os.BaseBundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import java.util.List;

import adapter.AdCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdapterBase extends MA2BaseAdapter {

    /**
     * Extra response object for the next load: subclass loadAd passes it to MAX as a local extra
     * parameter and then sets it back to null, so each value serves one load only.
     */
    public Object amazonResponse = null;
    /**
     * Ad from the latest successful load; subclasses clear it when a load starts and when one
     * fails, so null means nothing is filled.
     */
    public MaxAd loadedAd = null;
    public MaxError lastError = null;

    public AdapterBase(Activity activity, MA2AdapterInfo adapterInfo, AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    /**
     * Builds ad-detail JSON. parent is always applovinmax, and a null ad adds nothing else.
     * Otherwise it adds unit id, network, placement, bid flag and scaled revenue. DSP name and id
     * are added only when non-null, and waterfall and test names whenever a waterfall exists,
     * whatever their values.
     */
    public static final String buildAdInfo(MaxAd maxAd) {
        JsonParams params = new JsonParams();
        params.values.put("parent", "applovinmax");
        if (null != maxAd) {
            String adUnitId = maxAd.getAdUnitId();
            params.values.put("parentid", adUnitId);
            String network = maxAd.getNetworkName();
            params.values.put("name", network);
            String placement = maxAd.getNetworkPlacement();
            params.values.put("placement", placement);

            // isbid comes from the first response in the AD_LOADED state; it stays false with no
            // waterfall or no filled response.
            Boolean isBid = false;
            MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
            if (null != waterfall) {
                for (MaxNetworkResponseInfo info : waterfall.getNetworkResponses()) {
                    if (MaxNetworkResponseInfo.AdLoadState.AD_LOADED == info.getAdLoadState()) {
                        isBid = info.isBidding();
                        break;
                    }
                }
            }
            params.values.put("isbid", isBid);
            // pce is revenue times 1000, e.g. 0.0025 gives 2.5.
            Double pce = maxAd.getRevenue() * 1000;
            params.values.put("pce", pce);

            String dspName = maxAd.getDspName();
            if (null != dspName) {
                params.values.put("dspname", dspName);
            }
            String dspId = maxAd.getDspId();
            if (null != dspId) {
                params.values.put("dspid", dspId);
            }

            MaxAdWaterfallInfo waterfallInfo = maxAd.getWaterfall();
            if (null != waterfallInfo) {
                String wfname = waterfallInfo.getName();
                params.values.put("wfname", wfname);
                String abname = waterfallInfo.getTestName();
                params.values.put("abname", abname);
            }
        }

        return params.toJson();
    }

    /**
     * Encodes each network response, in waterfall order, as one object with short keys: s load
     * state, n network name, p placement id or c credentials, l latency in ms, e error code. A
     * null waterfall or a null or empty response list gives an empty string rather than an array.
     */
    public static String buildWaterfallJson(MaxAdWaterfallInfo waterfall) {
        if (null != waterfall) {
            List<MaxNetworkResponseInfo> networkResponses = waterfall.getNetworkResponses();
            if ((null != networkResponses) && (!networkResponses.isEmpty())) {
                JSONArray jA = new JSONArray();
                try {
                    for (MaxNetworkResponseInfo info : networkResponses) {
                        // s holds the AdLoadState ordinal, so its numbers follow the enum's
                        // declaration order in the MAX library.
                        JSONObject jO = new JSONObject();

                        // ad load state
                        jO.put("s", info.getAdLoadState().ordinal());

                        // network name
                        MaxMediatedNetworkInfo mediatedNetworkInfo = info.getMediatedNetwork();
                        BaseBundle credentialBundle = info.getCredentials();
                        // The name falls back in order: the mediated network's non-empty name,
                        // then the network_name credential, then adapter_class cut after its last
                        // dot, e.g. com.example.FooAdapter gives FooAdapter; a class name without
                        // a dot is kept whole. If none is found, n is omitted.
                        if (null != mediatedNetworkInfo && null != mediatedNetworkInfo.getName() && !mediatedNetworkInfo.getName().isEmpty()) {
                            jO.put("n", mediatedNetworkInfo.getName());
                        } else if (null != credentialBundle) {
                            if (credentialBundle.containsKey("network_name")) {
                                jO.put("n", credentialBundle.getString("network_name"));
                            } else if (credentialBundle.containsKey("adapter_class")) {
                                String adapterClassName = credentialBundle.getString("adapter_class");
                                if (null != adapterClassName) {
                                    int dotIndex = adapterClassName.lastIndexOf(".");
                                    if (-1 != dotIndex) {
                                        adapterClassName = adapterClassName.substring(dotIndex + 1);
                                    }
                                    jO.put("n", adapterClassName);
                                }
                            }
                        }

                        // network params
                        if (null != credentialBundle) {
                            // A placement_id credential goes alone under p; otherwise the whole
                            // credentials bundle goes under c. With no credentials neither key is
                            // written.
                            if (credentialBundle.containsKey("placement_id")) {
                                jO.put("p", credentialBundle.getString("placement_id"));
                            } else {
                                jO.put("c", info.getCredentials());
                            }
                        }

                        // latency
                        jO.put("l", info.getLatencyMillis());

                        // error code
                        MaxError error = info.getError();
                        if (null != error) {
                            jO.put("e", error.getCode());
                        }

                        // An object is appended only once all its keys are in; an exception from
                        // put ends the loop, and objects already appended are still returned.
                        jA.put(jO);
                    }
                } catch (Exception e) {
                }
                return jA.toString();
            }
        }
        return "";
    }

    public static String errorWaterfallJson(MaxError error) {
        if (null != error) {
            return buildWaterfallJson(error.getWaterfall());
        }

        return "";
    }

    /**
     * Latency in ms of the whole waterfall behind a failed load; 0 when the error or its waterfall
     * is null.
     */
    public static long errorLatency(MaxError error) {
        long latency = 0;
        if (null != error) {
            MaxAdWaterfallInfo waterfallInfo = error.getWaterfall();
            if (null != waterfallInfo) {
                latency = waterfallInfo.getLatencyMillis();
            }
        }
        return latency;
    }

    public static String adWaterfallJson(MaxAd maxAd) {
        if (null != maxAd) {
            return buildWaterfallJson(maxAd.getWaterfall());
        }

        return "";
    }

    public static long adLatency(MaxAd maxAd) {
        long latency = 0;
        if (null != maxAd) {
            MaxAdWaterfallInfo waterfallInfo = maxAd.getWaterfall();
            if (null != waterfallInfo) {
                latency = waterfallInfo.getLatencyMillis();
            }
        }
        return latency;
    }

    /**
     * Returns the 1-based position of the first AD_LOADED response, or -1 when the ad or waterfall
     * is null or nothing filled; e.g. [FAILED_TO_LOAD, FAILED_TO_LOAD, AD_LOADED] gives 3.
     */
    public static int findLoadedPosition(MaxAd maxAd) {
        MaxAdWaterfallInfo waterfall;
        if ((null != maxAd) && (null != (waterfall = maxAd.getWaterfall()))) {
            int idx = 0;
            for (MaxNetworkResponseInfo info : waterfall.getNetworkResponses()) {
                idx += 1;
                if (MaxNetworkResponseInfo.AdLoadState.AD_LOADED == info.getAdLoadState()) {
                    return idx;
                }
            }
        }
        return -1;
    }

    /**
     * Reads loadedAd once so the null check and the lookup use the same reference even if a
     * callback replaces the field meanwhile.
     */
    public final int getLoadedPosition() {
        MaxAd maxAd = loadedAd;
        if (null != maxAd) {
            return findLoadedPosition(maxAd);
        }
        return -1;
    }

    /**
     * Same fields as buildAdInfo, except parent is max and parentid comes from getID(), so it is
     * present even with no loaded ad; then only those two keys are written.
     */
    @Override
    public final String getADT() {
        JsonParams params = new JsonParams();
        params.values.put("parent", "max");
        String adUnitId = this.getID();
        params.values.put("parentid", adUnitId);
        MaxAd maxAd = loadedAd;
        if (null != maxAd) {
            String network = maxAd.getNetworkName();
            params.values.put("name", network);
            String placement = maxAd.getNetworkPlacement();
            params.values.put("placement", placement);

            Boolean isBid = false;
            if (null != maxAd) {
                MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
                if (null != waterfall) {
                    for (MaxNetworkResponseInfo info : waterfall.getNetworkResponses()) {
                        if (MaxNetworkResponseInfo.AdLoadState.AD_LOADED == info.getAdLoadState()) {
                            isBid = info.isBidding();
                            break;
                        }
                    }
                }
            }
            params.values.put("isbid", isBid);
            Double pce = maxAd.getRevenue() * 1000;
            params.values.put("pce", pce);

            String dspName = maxAd.getDspName();
            if (null != dspName) {
                params.values.put("dspname", dspName);
            }
            String dspId = maxAd.getDspId();
            if (null != dspId) {
                params.values.put("dspid", dspId);
            }

            MaxAdWaterfallInfo waterfallInfo = maxAd.getWaterfall();
            if (null != waterfallInfo) {
                String wfname = waterfallInfo.getName();
                params.values.put("wfname", wfname);
                String abname = waterfallInfo.getTestName();
                params.values.put("abname", abname);
            }
        }

        return params.toJson();
    }

    /**
     * Revenue times 1000000, truncated to int, e.g. 0.0025 gives 2500; values past the int range
     * saturate at Integer.MAX_VALUE by Java's cast rules. No loaded ad means the base priority.
     */
    @Override
    public final int getPriority() {
        MaxAd maxAd = loadedAd;
        if (null != maxAd) {
            return (int) (maxAd.getRevenue() * 1000000);
        }

        return super.getPriority();
    }

    @Override
    public final boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public final boolean isNeedMainThreadLoad() {
        return false;
    }

    /**
     * True because the banner and rewarded adapters forward MAX's onAdRevenuePaid to the
     * listener's onRevenuePaid.
     */
    @Override
    public final boolean hasRevenueCallback() {
        return true;
    }

    @Override
    public final String getMaxAdReviewCreativeID() {
        String result = null;

        MaxAd maxAd = loadedAd;
        if (null != maxAd) {
            result = maxAd.getAdReviewCreativeId();
        }

        return result;
    }

    @Override
    public final String getCreativeID() {
        String result = null;

        MaxAd maxAd = loadedAd;
        if (null != maxAd) {
            result = maxAd.getCreativeId();
        }

        return result;
    }

    /**
     * Network name prefixed with max_, e.g. a network named Foo gives max_Foo; the base adapter's
     * value when nothing is loaded.
     */
    @Override
    public final String getAdNetwork() {
        MaxAd maxAd = loadedAd;
        if (null != maxAd) {
            return "max_" + maxAd.getNetworkName();
        }

        return super.getAdNetwork();
    }
}
