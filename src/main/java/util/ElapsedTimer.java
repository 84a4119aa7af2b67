/*
 * Measures wall-clock milliseconds between a start call and a stop call for each tag, keeping the
 * start times in one static map shared by all callers.
 */
package util;

import com.calratec.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ElapsedTimer {

    private static final Map<String, Long> startTimes = new HashMap<>();

    /** Records now as the tag's start, which stopTimer reads. */
    public static void startTimer(String eventTag) {
        startTimes.put(eventTag, System.currentTimeMillis());
    }

    public static long stopTimer(String eventTag) {
        long endTime = System.currentTimeMillis();
        // Stays -1 for an empty tag or a tag with no pending start, including a second stop; for
        // example, a start at 1000 and a stop at 1250 give 250.
        long result = -1;

        if(StringUtils.isEmpty(eventTag)) {
            return result;
        }

        if(startTimes.containsKey(eventTag)) {
            Long startTime = startTimes.remove(eventTag);
            result = (endTime - startTime);
        }
        return result;
    }


}
