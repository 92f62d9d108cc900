/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. A fullscreen ad: its picture and where a tap leads.
 */
package com.revmob.ads.fullscreen;

import android.graphics.drawable.Drawable;

import com.revmob.ads.Ad;

public class FullscreenAd implements Ad {
    public final Drawable image;
    public final String clickUrl;

    public FullscreenAd(Drawable image, String clickUrl) {
        this.image = image;
        this.clickUrl = clickUrl;
    }
}
