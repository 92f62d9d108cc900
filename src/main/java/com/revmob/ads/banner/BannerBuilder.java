/*
 * Turns a fetch response into a BannerAd: the JSON must hold a "banner" object with a "links"
 * array, from which the inherited helpers take the image and the click URL.
 */
package com.revmob.ads.banner;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.revmob.ads.Ad;
import com.revmob.ads.AdWithImageBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerBuilder extends AdWithImageBuilder {

	public BannerBuilder(Activity activity) {
			super(activity);
	}

	@Override
	public Ad build(String json) {
		
		BannerAd bannerAd = null;
		
		// Yields null instead of throwing when the JSON lacks those keys, or when no image or
		// click URL is found.
		try {
			JSONArray links = new JSONObject(json).getJSONObject("banner").getJSONArray("links");
			Drawable image = retrieveDrawable(links);
			String clickURL = getClickUrl(links);
			
			if (image == null || clickURL == null) {
				return null;
			}
			
			bannerAd = new BannerAd(image, clickURL, activity);
		} catch (JSONException ignored) { }
		
		return bannerAd;
	}
}
