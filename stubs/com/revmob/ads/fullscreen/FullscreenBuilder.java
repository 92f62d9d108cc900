/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. Builds a FullscreenAd from {"fullscreen":{"links":[..]}}.
 */
package com.revmob.ads.fullscreen;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.revmob.ads.Ad;
import com.revmob.ads.AdWithImageBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullscreenBuilder extends AdWithImageBuilder {
    public FullscreenBuilder(Activity activity) {
        super(activity);
    }

    /** Null unless the answer links both a picture and a click URL. */
    @Override
    public Ad build(String json) {
        try {
            JSONArray links = new JSONObject(json).getJSONObject("fullscreen").getJSONArray("links");
            Drawable image = retrieveDrawable(links);
            String clickUrl = getClickUrl(links);
            return image == null || clickUrl == null ? null : new FullscreenAd(image, clickUrl);
        } catch (JSONException e) {
            return null;
        }
    }
}
