/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. Asks the ad server for an ad. The system property
 * revmob.server names the server's base URL (for example http://127.0.0.1:8080), which takes the
 * place of the SDK's own server and scheme; unset, no request is made and every fetch ends in
 * onAdNotReceived(NO_SERVER).
 */
package com.revmob.ads;

import android.app.Activity;

import com.revmob.android.DeviceInformation;
import com.revmob.android.UserInformation;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdFetcher {
    public static final String SERVER_PROPERTY = "revmob.server";

    protected Activity activity;
    protected String appId;
    protected HTTPHelper httpHelper;
    protected DeviceInformation deviceInformation;
    protected UserInformation userInformation;

    public AdFetcher(Activity activity, String appId, HTTPHelper httpHelper,
                     DeviceInformation deviceInformation, UserInformation userInformation) {
        this.activity = activity;
        this.appId = appId;
        this.httpHelper = httpHelper;
        this.deviceInformation = deviceInformation;
        this.userInformation = userInformation;
    }

    /** The endpoint on the set server, or null when none is set. */
    protected String getFullServerUrl(String scheme, String endpoint) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null ? null : server + "/" + endpoint;
    }

    /** A JSON body of the device, the user and the ad size (none when null). */
    protected String getFetchEntity(String adSize) {
        try {
            return new JSONObject()
                    .put("device", new JSONObject().put("model", deviceInformation.model)
                            .put("os_version", deviceInformation.osVersion))
                    .put("user", new JSONObject().put("gender", userInformation.gender)
                            .put("age", userInformation.age)
                            .put("install_id", userInformation.storedData.installId))
                    .putOpt("ad_size", adSize).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts off the UI thread; the listener hears on that thread. */
    protected void fetch(final String url, final String entity, final AdBuilder builder, final OnLoadListener listener) {
        if (url == null) {
            listener.onAdNotReceived(LoadError.NO_SERVER, "no ad server set (" + SERVER_PROPERTY + ")");
            return;
        }
        new Thread() {
            @Override
            public void run() {
                String answer = httpHelper.post(url, entity);
                Ad ad = answer == null ? null : builder.build(answer);
                if (ad != null)
                    listener.onAdReceived(ad);
                else
                    listener.onAdNotReceived(answer == null ? LoadError.NO_ANSWER : LoadError.INVALID_ANSWER, url);
            }
        }.start();
    }
}
