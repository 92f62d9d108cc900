/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. The type of every ad.
 */
package com.revmob.ads;

public interface Ad {
}
