/*
 * Holds a user's id, which AlbumList puts into its request path, and a display name.
 */
package com.lorrabex.facebookutil;

/**
 * A Facebook user: "me" for the signed-in user.
 */
public class Friend {
	public String id;
	public String name;
}
