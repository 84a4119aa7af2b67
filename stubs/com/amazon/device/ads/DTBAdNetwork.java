/*
 * Stand-in for Amazon APS's mediating network names (the ad SDK can't be had here).
 */
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
