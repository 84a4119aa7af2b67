/*
 * Stand-in for Amazon APS's MRAID policy (the ad SDK can't be had here).
 */
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
