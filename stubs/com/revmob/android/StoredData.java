/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. An id made once per install and kept in the app's preferences.
 */
package com.revmob.android;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.UUID;

public class StoredData {
    public final String installId;

    public StoredData(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("revmob", Activity.MODE_PRIVATE);
        if (!prefs.contains("install_id"))
            prefs.edit().putString("install_id", UUID.randomUUID().toString()).apply();
        installId = prefs.getString("install_id", null);
    }
}
