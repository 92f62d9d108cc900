/*
 * Fetches a fullscreen ad, always sending the fixed size "fullscreen" in the request body and
 * building the result with FullscreenBuilder. The static fetch serves callers that have no
 * collaborators of their own: it creates a new HTTPHelper, DeviceInformation and a UserInformation
 * backed by StoredData, then calls the instance fetch.
 */
package com.revmob.ads.fullscreen;

import android.app.Activity;

import com.revmob.ads.AdBuilder;
import com.revmob.ads.AdFetcher;
import com.revmob.ads.HTTPHelper;
import com.revmob.ads.OnLoadListener;
import com.revmob.android.DeviceInformation;
import com.revmob.android.StoredData;
import com.revmob.android.UserInformation;

public class FullscreenAdFetcher extends AdFetcher {

	private static final String FULLSCREEN_AD_SIZE = "fullscreen";

	public FullscreenAdFetcher(Activity activity, String appId,
			HTTPHelper httpHelper, DeviceInformation deviceInformation,
			UserInformation userInformation) {
		super(activity, appId, httpHelper, deviceInformation, userInformation);
	}
    
    public static void fetch(String appId, Activity activity, OnLoadListener listener) {
        HTTPHelper httpHelper = new HTTPHelper();
        DeviceInformation deviceInformation = new DeviceInformation(activity);
        // Each static call creates its own collaborators, so two static fetches share no
        // HTTPHelper or device object.
        UserInformation userInformation = new UserInformation(0, 0, new StoredData(activity));
        FullscreenAdFetcher adfetcher = new FullscreenAdFetcher(activity, appId, httpHelper, deviceInformation, userInformation);
        adfetcher.fetch(listener);
    }

	public void fetch(OnLoadListener listener){
		String endpoint = "api/v4/mobile_apps/"+appId+"/fullscreens/fetch.json";
		String buildURI = getFullServerUrl("https", endpoint);
		String entity = getFetchEntity(FULLSCREEN_AD_SIZE);

		AdBuilder builder = new FullscreenBuilder(activity);
		fetch(buildURI, entity, builder, listener);
	}
}
