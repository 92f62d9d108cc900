/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. Turns the server's answer into an ad.
 */
package com.revmob.ads;

public abstract class AdBuilder {
    /** The ad, or null when the answer holds none. */
    public abstract Ad build(String json);
}
