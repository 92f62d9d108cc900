/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. A plain dialog with the ad's message and a button to
 * its click URL.
 */
package com.revmob.ads.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.revmob.ads.Ad;
import com.revmob.ads.LoadError;
import com.revmob.ads.OnLoadListener;

public class Popup implements Ad {
    /** Shows a received popup on its activity's UI thread; a missing one is dropped. */
    public static final OnLoadListener SHOW_IN_UI_THREAD_ON_SUCCESS_LISTENER = new OnLoadListener() {
        public void onAdReceived(Ad ad) {
            final Popup popup = (Popup) ad;
            popup.activity.runOnUiThread(new Runnable() {
                public void run() {
                    popup.show();
                }
            });
        }

        public void onAdNotReceived(LoadError reason, String description) {
        }
    };

    public final Activity activity;
    public final String message;
    public final String clickUrl;

    public Popup(Activity activity, String message, String clickUrl) {
        this.activity = activity;
        this.message = message;
        this.clickUrl = clickUrl;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                    }
                })
                .setNegativeButton("Close", null)
                .show();
    }
}
