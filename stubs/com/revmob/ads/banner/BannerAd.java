/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. A banner: its picture and where a tap leads.
 */
package com.revmob.ads.banner;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.revmob.ads.Ad;

public class BannerAd implements Ad {
    public final Drawable image;
    public final String clickUrl;
    public final Activity activity;

    public BannerAd(Drawable image, String clickUrl, Activity activity) {
        this.image = image;
        this.clickUrl = clickUrl;
        this.activity = activity;
    }
}
