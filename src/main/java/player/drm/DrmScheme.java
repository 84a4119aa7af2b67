/*
 * Holds one DRM scheme's UUID, data bytes and persistence flag as final fields set once by the
 * constructor, and computes once at class initialization whether the device matches the listed
 * manufacturer and models.
 */
package player.drm;

import java.util.UUID;

import platform.DeviceInfo;

import crypto.DrmCrypto;

public final class DrmScheme implements DrmCrypto {

    /** True on Amazon devices of model AFTM or AFTB. */
    public static final boolean isAmazonFireTv = "Amazon".equals(DeviceInfo.MANUFACTURER)
            && ("AFTM".equals(DeviceInfo.MODEL) || "AFTB".equals(DeviceInfo.MODEL));

    public final UUID uuid;
    public final byte[] data;
    public final boolean persistent;

    public DrmScheme(UUID uuid, byte[] data, boolean persistent) {
        this.uuid = uuid;
        this.data = data;
        this.persistent = persistent;
    }
}
