package player.drm;

import android.util.Pair;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public abstract class DrmSessionUtil {

    /**
     * Returns the sentinel for a null map, a missing key or non-numeric text. A value that is not
     * a String throws ClassCastException to the caller.
     */
    private static long parseLongOrDefault(Map map, String key) {
        try {
            if (map != null) {
                String stringValue = (String) map.get(key);
                if (stringValue != null) {
                    return Long.parseLong(stringValue);
                }
            }
        } catch (NumberFormatException e) {
            // Do nothing.
        }
        // Long.MIN_VALUE + 1, the value ExoPlayer uses for an unset time.
        return -9223372036854775807L;
    }

    /**
     * Gets license and playback durations remaining.
     *
     * @param drmSession The {@link DrmSession}.
     * @return The license and playback durations remaining, or null if the session has no key
     * status.
     */
    public static
    Pair getLicenseDurations(DrmSession drmSession) {
        // With no key status, the result is null rather than a pair of sentinels.
        Map keyStatus = drmSession.queryKeyStatus();
        if (keyStatus == null) {
            return null;
        }

        long licenseDuration = parseLongOrDefault(keyStatus, "LicenseDurationRemaining");
        long playbackDuration = parseLongOrDefault(keyStatus, "PlaybackDurationRemaining");

        // License duration comes first, playback second, and either may independently be the
        // sentinel.
        return new Pair(
                licenseDuration, playbackDuration);
    }
}
