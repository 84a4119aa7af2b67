package player.drm;

import com.google.android.exoplayer2.drm.i_2;
import com.google.android.exoplayer2.v0_2;

/**
 * Supplies the DRM component for a player input.
 */
public interface DrmSessionFactory {

    /**
     * Returns the DRM component for the given player input.
     *
     * @param playerFormat The player input.
     */
    i_2 create(v0_2 playerFormat);
}
