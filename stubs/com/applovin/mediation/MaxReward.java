/*
 * Stand-in for AppLovin MAX's reward (the ad SDK can't be had here): the type the reward callback carries.
 */
package com.applovin.mediation;

public class MaxReward {
}
