/*
 * Holds the bid state shared by the ad adapters in this package: the last DTBAdResponse and its
 * price string, which subclasses set after a load. It also supplies fixed answers for the
 * mediation base class: off-main-thread init and load, a JSON tracking string, and no creative id.
 */
package app.amazon;

import json.JsonParams;

import android.app.Activity;

import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import adapter.AdCallback;

public abstract class AmazonBaseAdapter extends MA2BaseAdapter {

    public String price;
    public DTBAdResponse response = null;

    public AmazonBaseAdapter(final Activity activity,
                             final MA2AdapterInfo adapterInfo,
                             final AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    /**
     * Takes the first ad size in the response and asks the response for that size's price points.
     * A null response returns early. Any exception, such as from an empty size list, leaves price
     * at its previous value.
     */
    public final void updatePricePoints(final DTBAdResponse response) {
        if (response == null) {
            return;
        }
        try {
            final DTBAdSize amazonSize = response.getDTBAds().get(0);
            price = response.getPricePoints(amazonSize);
        } catch (final Exception ignored) {
        }

    }

    @Override
    public final boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public final boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    final public String getADT() {
        // Builds JSON with parent fixed to "amazonfb", name from getAdNetwork(), and both parentid
        // and placement taken from getID().
        JsonParams params = new JsonParams();
        params.values.put("parent", "amazonfb");
        String format = this.getID();
        params.values.put("parentid", format);
        String name = this.getAdNetwork();
        params.values.put("name", name);
        String placement = this.getID();
        params.values.put("placement", placement);
        return params.toJson();
    }

    @Override
    final public String getCreativeID() {
        return null;
    }
}
