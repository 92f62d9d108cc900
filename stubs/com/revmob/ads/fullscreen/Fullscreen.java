/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. A plain dialog showing the ad's picture; a tap opens
 * its click URL.
 */
package com.revmob.ads.fullscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

public class Fullscreen {
    private final Activity activity;
    private final FullscreenAd ad;

    public Fullscreen(Activity activity, FullscreenAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setImageDrawable(ad.image);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.clickUrl)));
            }
        });
        dialog.setContentView(image);
        dialog.show();
    }
}
