/*
 * Static entry points that fetch RevMob ads and show them. showFullscreenAd fetches a fullscreen
 * ad, and when the listener receives it, builds and shows it on the activity's UI thread; a failed
 * fetch does nothing. The popup methods collect an HTTP helper, device information and user
 * information into a PopupAdFetcher, whose result goes to the given listener.
 */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.Ad;
import com.revmob.ads.HTTPHelper;
import com.revmob.ads.LoadError;
import com.revmob.ads.OnLoadListener;
import com.revmob.ads.fullscreen.Fullscreen;
import com.revmob.ads.fullscreen.FullscreenAd;
import com.revmob.ads.fullscreen.FullscreenAdFetcher;
import com.revmob.ads.popup.Popup;
import com.revmob.ads.popup.PopupAdFetcher;
import com.revmob.android.DeviceInformation;
import com.revmob.android.StoredData;
import com.revmob.android.UserInformation;

public class RevMobDevs {

	public static void showFullscreenAd(final Activity activity, String appID) {
		FullscreenAdFetcher.fetch(appID, activity, new OnLoadListener() {

			@Override
			public void onAdReceived(Ad advertisement) {
				final FullscreenAd fullscreenAd = (FullscreenAd) advertisement;
				
				// runOnUiThread makes the view creation and show run on the UI thread, whichever
				// thread calls the listener.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Fullscreen fullscreen = new Fullscreen(activity, fullscreenAd);
						fullscreen.show();
					}
				
				});
			}

			@Override
			public void onAdNotReceived(LoadError reason, String description) {
			}

		});
	}

	public static void showPopup(Activity activity, String appID) {
		// Passes Popup's ready-made listener, so the caller supplies none.
		loadPopup(activity, appID, Popup.SHOW_IN_UI_THREAD_ON_SUCCESS_LISTENER);
	}

	public static void loadPopup(Activity activity, String appID, OnLoadListener listener) {
		// Gender and age of 0 are passed when the caller gives no user attributes.
		loadPopupWithUserAttributes(activity, appID, 0, 0, listener);
	}

	public static void loadPopupWithUserAttributes(Activity activity,
			String appID, int gender, int age, OnLoadListener listener) {
		HTTPHelper httpHelper = new HTTPHelper();
		DeviceInformation deviceInfo = new DeviceInformation(activity);
		UserInformation userInfo = new UserInformation(gender, age, new StoredData(activity));
		PopupAdFetcher fetcher = new PopupAdFetcher(activity, appID, httpHelper, deviceInfo, userInfo);
		fetcher.fetch(listener);
	}

}
