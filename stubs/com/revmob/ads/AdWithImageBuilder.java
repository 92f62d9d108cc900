/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. Reads the links of an answer: {"rel":"image"|"click","href":..}.
 */
package com.revmob.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;

public abstract class AdWithImageBuilder extends AdBuilder {
    protected Activity activity;

    public AdWithImageBuilder(Activity activity) {
        this.activity = activity;
    }

    /** The picture that the image link's href holds, or null. */
    protected Drawable retrieveDrawable(JSONArray links) {
        String href = getHref(links, "image");
        if (href == null)
            return null;
        try (InputStream in = new URL(href).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /** The click link's href, or null. */
    protected String getClickUrl(JSONArray links) {
        return getHref(links, "click");
    }

    private String getHref(JSONArray links, String rel) {
        for (int i = 0; i < links.length(); i++) {
            if (rel.equals(links.optJSONObject(i).optString("rel")))
                return links.optJSONObject(i).optString("href", null);
        }
        return null;
    }
}
