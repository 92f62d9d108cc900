/*
 * Has static fields only, so every screen shares one session; AlbumList builds its request runner
 * on mFacebook.
 */
package com.lorrabex.facebookutil;

import com.facebook.android.Facebook;

/**
 * The app's one Facebook session and the permissions a photo upload asks for.
 */
public class FriendList {
	public static final String[] PERMISSIONS = {"user_photos", "publish_stream"};
	public static Facebook mFacebook = new Facebook("photoeffects");
}
