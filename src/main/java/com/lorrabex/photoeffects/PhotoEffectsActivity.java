/*
 * Starts the app's flow. onPick asks any app for an image. onActivityResult decodes what comes
 * back, records its base name in m_bitmapName and the bitmap in PhotoEditScreen.m_FinalEffectBmp,
 * and only then starts CropScreen, which reads that bitmap when it is created. A fullscreen ad is
 * requested each time this screen is created.
 */
package com.lorrabex.photoeffects;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;

import com.revmob.RevMobDevs;

import java.io.InputStream;

/**
 * Main screen: picks a photo from the gallery and hands it to CropScreen, or opens MoreAppScreen.
 */
public class PhotoEffectsActivity extends Activity {
	public static final String LOGTAG = "PhotoEffectsActivity";
	public static final String REVMOB_APP_ID = "photoeffects";
	public static final int REQUEST_PICK = 1;
	/**
	 * The picked file's name without its extension; SaveScreen names the saved file after it.
	 */
	public static String m_bitmapName = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		RevMobDevs.showFullscreenAd(this, REVMOB_APP_ID);
	}

	public void onPick(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK);
	}

	public void onMoreApps(View view) {
		startActivity(new Intent(this, MoreAppScreen.class));
	}

	/**
	 * A picked photo that decodes becomes PhotoEditScreen.m_FinalEffectBmp and opens CropScreen;
	 * anything else leaves this screen as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		Uri uri = data.getData();
		Bitmap bitmap = null;
		try {
			// The content resolver opens both content and file Uris.
			InputStream in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			Log.v(LOGTAG, "Picked photo not read: " + e);
		}
		// A pick that can't be read or decoded stops here, with no name recorded.
		if (bitmap == null)
			return;
		// A gallery's content Uri names its file in DISPLAY_NAME; a file Uri in its last segment.
		String name = uri.getLastPathSegment();
		Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
		// The query may return no cursor, or no name in it; the path segment then stands.
		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getString(0) != null)
				name = cursor.getString(0);
			cursor.close();
		}
		// Strips the last extension: "holiday.jpg" gives "holiday". A name with no dot, or with
		// only a leading dot, stays whole.
		int dot = name.lastIndexOf('.');
		m_bitmapName = dot > 0 ? name.substring(0, dot) : name;
		// Set before the start, since CropScreen reads it in onCreate.
		PhotoEditScreen.m_FinalEffectBmp = bitmap;
		startActivity(new Intent(this, CropScreen.class));
	}
}
