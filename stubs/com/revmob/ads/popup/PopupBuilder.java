/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. Builds a Popup from {"pop_up":{"message":..,"links":[..]}}.
 */
package com.revmob.ads.popup;

import android.app.Activity;

import com.revmob.ads.Ad;
import com.revmob.ads.AdWithImageBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupBuilder extends AdWithImageBuilder {
    public PopupBuilder(Activity activity) {
        super(activity);
    }

    /** Null unless the answer has a message and a click URL. */
    @Override
    public Ad build(String json) {
        try {
            JSONObject popup = new JSONObject(json).getJSONObject("pop_up");
            String clickUrl = getClickUrl(popup.getJSONArray("links"));
            return clickUrl == null ? null : new Popup(activity, popup.getString("message"), clickUrl);
        } catch (JSONException e) {
            return null;
        }
    }
}
