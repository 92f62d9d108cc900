/*
 * Fetches a banner ad for one app. fetch(adSize, listener) builds an HTTPS URL from the app id, a
 * request body from the requested size, and a BannerBuilder tied to the activity. It then hands
 * all of these, with the listener, to the inherited four-argument fetch.
 */
package com.revmob.ads.banner;

import android.app.Activity;

import com.revmob.ads.AdBuilder;
import com.revmob.ads.AdFetcher;
import com.revmob.ads.HTTPHelper;
import com.revmob.ads.OnLoadListener;
import com.revmob.android.DeviceInformation;
import com.revmob.android.UserInformation;

/**
 * Builds the proper query to fetch a banner ad, whose Ad object is built
 * by the BannerBuilder
 */
public class BannerAdFetcher extends AdFetcher {

    public BannerAdFetcher(Activity activity, String appId, HTTPHelper httpHelper, DeviceInformation deviceInformation, UserInformation userInformation) {
        super(activity, appId, httpHelper, deviceInformation, userInformation);
    }

    /**
     * adSize goes only into the request body; the endpoint path depends on appId alone.
     */
    public void fetch(String adSize, OnLoadListener listener){
        String endpoint = "api/v4/mobile_apps/"+appId+"/banners/fetch.json";
        String buildURI = getFullServerUrl("https", endpoint);
        String entity = getFetchEntity(adSize);
        AdBuilder builder = new BannerBuilder(activity);
        fetch(buildURI, entity, builder, listener);
    }
}
