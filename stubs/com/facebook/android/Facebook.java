/*
 * Stand-in for Facebook's Android SDK: sign-in is not rebuilt. authorize starts a sign-in screen
 * for a result, and whatever answers it decides the outcome through authorizeCallback.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {
    public static final int DEFAULT_AUTH_ACTIVITY_CODE = 32665;
    /** The action of the sign-in screen that authorize starts. */
    public static final String ACTION_SIGN_IN = "com.facebook.android.SIGN_IN";

    private final String mAppId;
    private DialogListener mAuthDialogListener;

    public Facebook(String appId) {
        mAppId = appId;
    }

    /**
     * Keeps the listener and starts the sign-in screen; its answer reaches the calling activity's
     * onActivityResult with DEFAULT_AUTH_ACTIVITY_CODE.
     */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        mAuthDialogListener = listener;
        // This stub always starts its own ACTION_SIGN_IN screen, unlike the SDK, which signs in
        // through the Facebook app or a web dialog.
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra("client_id", mAppId);
        intent.putExtra("scope", permissions);
        activity.startActivityForResult(intent, DEFAULT_AUTH_ACTIVITY_CODE);
    }

    /** RESULT_OK completes the sign-in with the answer's extras; anything else cancels it. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (requestCode != DEFAULT_AUTH_ACTIVITY_CODE || mAuthDialogListener == null)
            return;
        if (resultCode == Activity.RESULT_OK)
            mAuthDialogListener.onComplete(data != null && data.getExtras() != null ? data.getExtras() : new Bundle());
        else
            mAuthDialogListener.onCancel();
    }

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
