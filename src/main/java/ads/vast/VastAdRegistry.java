/*
 * Holds VAST requests as keys of a WeakHashMap, so the registry does not keep them alive. findById
 * scans them linearly for the one whose H() equals the given id.
 */
package ads.vast;

import android.text.TextUtils;

import com.explorestack.iab.vast.a_2;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class VastAdRegistry {
    private static final Map registry = new WeakHashMap();

    public static synchronized a_2 findById(String id) {
        // A null or empty id returns null without scanning.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (Map.Entry entry : (Set<Map.Entry>) registry.entrySet()) {
            a_2 vastRequest = (a_2) entry.getKey();
            // Returns the first match in WeakHashMap iteration order, which is unspecified when
            // several requests share an id.
            if (vastRequest.H().equals(id)) {
                return vastRequest;
            }
        }
        return null;
    }

    public static synchronized void register(a_2 vastRequest) {
        // Null requests are ignored.
        if (vastRequest != null) {
            registry.put(vastRequest, Boolean.TRUE);
        }
    }
}
