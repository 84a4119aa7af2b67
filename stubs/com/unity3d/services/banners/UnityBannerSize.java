/*
 * Stand-in for Unity Ads (no network): loads and shows answer on the main thread.
 */
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    public final int width;
    public final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The standard 320x50 banner, the size every screen here takes. */
    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize(320, 50);
    }
}
