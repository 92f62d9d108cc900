/*
 * Offers two actions on the finished image held in PhotoEditScreen.m_FinalEffectBmp: saving it as
 * a JPEG in a DCIM subfolder, or uploading it to a chosen Facebook album. Either action, when a
 * bitmap exists, first copies it to Last.JPG through saveLastImage. Sharing is a chain of steps.
 * The share tap starts authorization with a LoginDialogListener, and a successful login opens
 * AlbumList for a result. onActivityResult then uploads to AlbumList.m_selAlbum through
 * AsyncFacebookRunner. UploadListener reports the outcome on the UI thread. All state passes
 * through static fields of other classes: the bitmap, FriendList.mFacebook, AlbumList.m_Friend and
 * AlbumList.m_selAlbum.
 */
package com.lorrabex.photoeffects;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrabex.facebookutil.AlbumList;
import com.lorrabex.facebookutil.Friend;
import com.lorrabex.facebookutil.FriendList;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class SaveScreen extends Activity implements View.OnClickListener{
	
	public final String LOGTAG = "SaveScreen";
	public static Bitmap m_Bitmap = null;
	public TextView m_txtSaveGallery = null;
	public TextView m_txtShare = null;
	/**
	 * LoginDialogListener.onComplete passes this to startActivityForResult, and onActivityResult
	 * treats a RESULT_OK with this code as an album choice.
	 */
	public final int REQUEST_CODE = 101020;
	public ProgressDialog mSpinner = null;
	/**
	 * Non-null from the moment authorize is called until any of the listener's four callbacks
	 * runs. A share tap while it is set shows the login-cancel toast and closes the screen instead
	 * of starting a second authorization.
	 */
	LoginDialogListener m_loginDialog = null;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.savescreen);
		
		
		// Both views share this activity as click listener; onClick tells them apart by reference.
		m_txtSaveGallery = (TextView)findViewById(R.id.txtSaveToGallery);
		m_txtShare = (TextView)findViewById(R.id.txtShare);
		m_txtSaveGallery.setOnClickListener(this);
		m_txtShare.setOnClickListener(this);
        
		mSpinner = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it during an upload; UploadListener
        // dismisses it when the upload completes or fails.
        mSpinner.setCancelable(false);
	}
	

	
	@Override
	public void onStart() {
		super.onStart();	
	}
	
	/**
	 * Writes bm as a quality-100 JPEG to photoeffects/Last.JPG at the external storage root. mkdir
	 * creates only that one folder level.
	 */
	public void saveLastImage(Bitmap bm){
    	// save the image as Last.JPG in the photoeffects folder
    	File lastphotofolder = new File(Environment.getExternalStorageDirectory(),"photoeffects");
    	if(!lastphotofolder.exists())
    		lastphotofolder.mkdir();
    	File lobj = new File(lastphotofolder,"Last.JPG");

	    try {
	    	// createNewFile returns false when Last.JPG is already there, so the old file is
	    	// deleted and a fresh one created.
	    	if(!lobj.createNewFile()){ // does the file already exist?
				// replace the file
	    		lobj.delete();
	    		lobj.createNewFile();
			}
	    	FileOutputStream ostream = new FileOutputStream(lobj);
			bm.compress(Bitmap.CompressFormat.JPEG, /*quality*/ 100, ostream);
           	ostream.close();
		} catch (Exception e) {
			// Every exception ends here and is only logged, so both click paths carry on even when
			// this copy was not written.
			Log.v(LOGTAG,"Last image saving failed");
		}
	}
	
	public void onClick(View v) {
		if(v == m_txtSaveGallery){
			// A null bitmap means nothing was produced, and the tap does nothing.
			Bitmap bm = PhotoEditScreen.m_FinalEffectBmp;
			if(bm != null){
				// also save image for next screen
				saveLastImage(bm);
				try{
					File rootsd = Environment.getExternalStorageDirectory();
					File photofolder = new File(rootsd.getAbsolutePath() + "/DCIM/" + "photoeffects");
					if(!photofolder.exists())
						photofolder.mkdir();
					
					// Picks the first free name. It tries <m_bitmapName>_new.JPG first, then
					// _new_1, _new_2 and so on. For example, if img_new.JPG and img_new_1.JPG
					// exist, the loop tests _new_1 (taken, i becomes 2), then _new_2 (free), and
					// writes img_new_2.JPG.
					int i = 1;
					String strphotoname = photofolder.getAbsolutePath() + "/" + PhotoEffectsActivity.m_bitmapName +
					"_new" + ".JPG";
					File obj = new File(strphotoname);
					while(obj.exists()){
						strphotoname = photofolder.getAbsolutePath() + "/" + PhotoEffectsActivity.m_bitmapName +
						"_new_" + i + ".JPG";
						obj = new File(strphotoname);
						i++;
					}
					 					
					Log.v(LOGTAG,"Save to Gallery filename=" + strphotoname);
					
					obj.createNewFile();
		           	FileOutputStream ostream = new FileOutputStream(obj);
		           	bm.compress(Bitmap.CompressFormat.JPEG, /*quality*/ 100, ostream);
		           	ostream.close();
		           	
		           	// notify system of new image
		           	MediaScannerConnection.scanFile(this, new String[]{obj.getAbsolutePath()}, null, null);
				}
				catch(Exception e){
					// On any failure the stack trace is printed and the method returns before the
					// success toast, so the screen stays open.
					e.printStackTrace();
					return;
				}
				// onClick already runs on the UI thread, where runOnUiThread executes the Runnable
				// at once. The toast is shown, then the screen closes.
				runOnUiThread(new Runnable(){
					@Override
    				public void run() {
						Toast.makeText(SaveScreen.this, getString(R.string.save_toast_gallerysuccess), Toast.LENGTH_SHORT).show();
						SaveScreen.this.finish();
					}
					
				});
			}
		}
		else if(v == m_txtShare){
			Bitmap bm = PhotoEditScreen.m_FinalEffectBmp;
			// A pending authorization from an earlier tap has not reported back yet.
			if(m_loginDialog != null){
				runOnUiThread(new Runnable(){
					@Override
    				public void run() {
						Toast.makeText(SaveScreen.this, getString(R.string.save_toast_logincancel), Toast.LENGTH_SHORT).show();
					SaveScreen.this.finish();
					}
				});
			}
			else{
				if(bm != null){
					// also save image for next screen
					saveLastImage(bm);
				
					m_loginDialog = new LoginDialogListener();
					// The login outcome arrives in m_loginDialog. If authorization runs in a
					// separate activity, its result comes back under
					// Facebook.DEFAULT_AUTH_ACTIVITY_CODE and is forwarded to authorizeCallback
					// below.
					FriendList.mFacebook.authorize(this,FriendList.PERMISSIONS, m_loginDialog);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		// Relies on AlbumList having set the static m_selAlbum before returning RESULT_OK; the id
		// is read both for the log and for the upload.
		if(responseCode == RESULT_OK && requestCode == REQUEST_CODE){
			Log.v(LOGTAG,"Album selected id = " + AlbumList.m_selAlbum.m_strAlbumId + 
					" name:" + AlbumList.m_selAlbum.m_strAlbumName);
			
			Bitmap bm = PhotoEditScreen.m_FinalEffectBmp;
			
			// The whole image is compressed into memory at quality 100, and the resulting byte
			// array travels inside the request Bundle.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] picdata = baos.toByteArray();
			
			// The upload request names the photos.upload method, the target album id and the JPEG
			// bytes under "picture".
			Bundle mypostParam = new Bundle();
			mypostParam.putString("method", "photos.upload");
			mypostParam.putString("aid",AlbumList.m_selAlbum.m_strAlbumId);
			mypostParam.putByteArray("picture", picdata);
						
			mSpinner.setMessage("Photo's being uploaded");
			mSpinner.show();
			AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(FriendList.mFacebook);
			// The request runs off the UI thread; the spinner stays up until UploadListener hears
			// how it ended.
			mAsyncRunner.request(null, mypostParam,"POST", new UploadListener(), null);
		}
		else if(requestCode == Facebook.DEFAULT_AUTH_ACTIVITY_CODE){
			// Hands the login result back to the SDK so it can complete authorization and fire the
			// pending LoginDialogListener callback.
			Log.v(LOGTAG,"No Val :" + FriendList.mFacebook);
			if(FriendList.mFacebook != null)
				FriendList.mFacebook.authorizeCallback(requestCode, responseCode, data);
		}
		else{
			super.onActivityResult(requestCode, responseCode, data);
		}
	}

	/**
	 * Receives the result of authorize. Each of its four callbacks clears m_loginDialog, so a
	 * later share tap can start a new login.
	 */
	private final class LoginDialogListener implements Facebook.DialogListener {
        public void onComplete(Bundle values) {
            Log.d(LOGTAG, "LoginDialogListener.onComplete() :" + values);
        	
        	// "me" is the Graph API alias for the logged-in user. The Friend is stored in the
        	// static AlbumList.m_Friend before AlbumList is started.
        	Friend user = new Friend();
        	user.id = "me";
            user.name  = "you";
        	
            AlbumList.m_Friend = user;
            
            Intent displayAlbums = new Intent(SaveScreen.this, AlbumList.class);
            displayAlbums.putExtra("AlbumList_From","FromSave");
            startActivityForResult(displayAlbums,REQUEST_CODE);
            m_loginDialog = null;
        }

        public void onFacebookError(FacebookError error) {
        	Log.d(LOGTAG, "LoginDialogListener.onFacebookError():"+ error);
            m_loginDialog = null;
        }

        public void onError(DialogError error) {
            Log.d(LOGTAG, "LoginDialogListener.onError():"+ error);
            m_loginDialog = null;
        }

        public void onCancel() {
            Log.d(LOGTAG, "LoginDialogListener.onCancel()");
            m_loginDialog = null;
        }
    }
	
	/**
	 * AsyncFacebookRunner calls these methods off the UI thread, so all spinner and toast work is
	 * posted through runOnUiThread. The four error callbacks all funnel into uploadFailed.
	 */
	public class UploadListener implements AsyncFacebookRunner.RequestListener {
        public void onFacebookError(FacebookError e, final Object state) {
        	uploadFailed(e);
        }

		public void onComplete(String response, Object state) {
			try{
				Log.v(LOGTAG,response);
				runOnUiThread(new Runnable(){
					@Override
    				public void run() {
						// Hide the progress spinner;
						if(mSpinner.isShowing())
							mSpinner.dismiss();
						
						Toast.makeText(SaveScreen.this, getString(R.string.save_toast_successfbshare), Toast.LENGTH_SHORT).show();
						// The result is set before finish so that the activity which started this
						// screen receives RESULT_OK.
						SaveScreen.this.setResult(RESULT_OK);
						SaveScreen.this.finish();
					}
				});
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e,
				Object state) {
			uploadFailed(e);
		}

		@Override
		public void onIOException(IOException e, Object state) {
			uploadFailed(e);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			uploadFailed(e);
		}

		/**
		 * Hides the spinner and tells the user; the screen stays open so share can be tried again.
		 */
		private void uploadFailed(Exception e) {
			Log.v(LOGTAG,"Upload failed: " + e);
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(mSpinner.isShowing())
						mSpinner.dismiss();
					Toast.makeText(SaveScreen.this, getString(R.string.save_toast_failfbshare), Toast.LENGTH_SHORT).show();
				}
			});
		}
    }
}
