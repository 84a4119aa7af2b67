/*
 * A HashMap prefilled with five-character operator codes mapped to carrier display names. Several
 * codes share one name, so a name cannot be mapped back to a single code.
 */
package telephony;

import java.util.HashMap;

public final class SimOperatorMap extends HashMap<String, String> {

    public SimOperatorMap() {
        // Initialize the table.
        put("46000", "中国移动");
        put("46002", "中国移动");
        put("46007", "中国移动");
        put("46008", "中国移动");
        put("46001", "中国联通");
        put("46006", "中国联通");
        put("46009", "中国联通");
        put("46003", "中国电信");
        put("46005", "中国电信");
        put("46011", "中国电信");
        put("46004", "中国卫通");
        put("46020", "中国铁通");
    }

}
