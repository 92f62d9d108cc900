/*
 * Fetches one user's albums and returns the one tapped. The caller sets the static m_Friend first.
 * onCreate shows an empty list and sends an asynchronous GET for that user's albums through the
 * shared FriendList.mFacebook session. AlbumsListener parses the reply off the UI thread, then
 * fills m_Albums and m_adapter together on the UI thread. A tap hands the chosen Album back
 * through the static m_selAlbum.
 */
package com.lorrabex.facebookutil;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

/**
 * Lists the albums of m_Friend. A tap sets m_selAlbum and finishes with RESULT_OK.
 */
public class AlbumList extends ListActivity {
	public static final String LOGTAG = "AlbumList";
	public static Friend m_Friend = null;
	public static Album m_selAlbum = null;
	public ArrayList<Album> m_Albums = new ArrayList<Album>();
	public ArrayAdapter<String> m_adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		setListAdapter(m_adapter);
		// m_Friend must be set before this activity starts; the reply comes later, so the list
		// begins empty.
		new AsyncFacebookRunner(FriendList.mFacebook).request(m_Friend.id + "/albums", new Bundle(), "GET", new AlbumsListener(), null);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position indexes m_Albums directly because the adapter's rows were added from that
		// same list, in its order.
		m_selAlbum = m_Albums.get(position);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Parses {"data":[{"id":..,"name":..},..]} on the runner's thread and fills the list on the UI
	 * thread. Errors leave the list empty.
	 */
	public class AlbumsListener implements AsyncFacebookRunner.RequestListener {
		public void onComplete(String response, Object state) {
			// The list is built locally and swapped in on the UI thread, so m_Albums and the rows
			// never disagree.
			final ArrayList<Album> albums = new ArrayList<Album>();
			try {
				JSONArray data = new JSONObject(response).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					Album album = new Album();
					album.m_strAlbumId = data.getJSONObject(i).getString("id");
					album.m_strAlbumName = data.getJSONObject(i).getString("name");
					albums.add(album);
				}
			} catch (JSONException e) {
				// Albums parsed before a bad entry are still shown; a reply without "data" shows
				// none.
				Log.v(LOGTAG, "Album list unreadable: " + e);
			}
			runOnUiThread(new Runnable() {
				public void run() {
					m_Albums = albums;
					for (Album album : albums)
						m_adapter.add(album.m_strAlbumName);
				}
			});
		}

		/**
		 * Failures are only logged; the list stays empty and the activity stays open.
		 */
		public void onIOException(IOException e, Object state) {
			Log.v(LOGTAG, "Albums not fetched: " + e);
		}

		public void onFileNotFoundException(FileNotFoundException e, Object state) {
			Log.v(LOGTAG, "Albums not fetched: " + e);
		}

		public void onMalformedURLException(MalformedURLException e, Object state) {
			Log.v(LOGTAG, "Albums not fetched: " + e);
		}

		public void onFacebookError(FacebookError e, Object state) {
			Log.v(LOGTAG, "Albums not fetched: " + e);
		}
	}
}
