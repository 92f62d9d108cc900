/*
 * Fetches a popup ad from the pop_ups endpoint for the app id and builds it with PopupBuilder;
 * unlike the banner and fullscreen fetchers, it supplies no ad size.
 */
package com.revmob.ads.popup;

import android.app.Activity;

import com.revmob.ads.AdBuilder;
import com.revmob.ads.AdFetcher;
import com.revmob.ads.HTTPHelper;
import com.revmob.ads.OnLoadListener;
import com.revmob.android.DeviceInformation;
import com.revmob.android.UserInformation;

public class PopupAdFetcher extends AdFetcher {

	public PopupAdFetcher(Activity activity, String appId, HTTPHelper httpHelper,
						  DeviceInformation deviceInformation, UserInformation userInformation) {
		super(activity, appId, httpHelper, deviceInformation, userInformation);
	}

	public void fetch(OnLoadListener listener){
		String endpoint = "api/v4/mobile_apps/"+appId+"/pop_ups/fetch.json";
		String buildURI = getFullServerUrl("https", endpoint);
		// The size passed here is null, so getFetchEntity has to accept a null size.
		String entity = getFetchEntity(null);

		AdBuilder builder = new PopupBuilder(activity);
		fetch(buildURI, entity, builder, listener);
	}
}
