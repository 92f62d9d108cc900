/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. Told whether an ad came.
 */
package com.revmob.ads;

public interface OnLoadListener {
    void onAdReceived(Ad ad);

    void onAdNotReceived(LoadError reason, String description);
}
