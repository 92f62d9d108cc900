/*
 * Holds one album's id and display name, both copied from AlbumList's response entries.
 */
package com.lorrabex.facebookutil;

/**
 * One of a user's Facebook albums, as AlbumList lists it.
 */
public class Album {
	public String m_strAlbumId;
	public String m_strAlbumName;
}
