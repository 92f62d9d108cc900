/*
 * Checks the save screen under Robolectric with a 64x48 made picture in
 * PhotoEditScreen.m_FinalEffectBmp and the name "holiday" in PhotoEffectsActivity.m_bitmapName.
 * Saving to the gallery is checked through the files written under external storage and the media
 * scanner's record of them. Sharing runs the sign-in and album-list screens by hand through
 * Robolectric's activity results, with the Graph folder property pointing at a temporary folder
 * whose sub-folders are the albums. The property is cleared after each test because system
 * properties outlive a single test in the JVM.
 */
package com.lorrabex.photoeffects;

import static com.lorrabex.photoeffects.TestSupport.picture;
import static com.lorrabex.photoeffects.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.lorrabex.facebookutil.Album;
import com.lorrabex.facebookutil.AlbumList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    SaveScreen screen;

    @Before
    public void open() {
        // Both statics are set before building, so every screen a test builds sees them.
        PhotoEffectsActivity.m_bitmapName = "holiday";
        PhotoEditScreen.m_FinalEffectBmp = picture(64, 48);
        screen = Robolectric.buildActivity(SaveScreen.class).setup().get();
    }

    @After
    public void close() {
        System.clearProperty(AsyncFacebookRunner.GRAPH_DIR_PROPERTY);
    }

    @Test
    public void saveToGalleryWritesANewJpegEachTime() throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs(); // as on a device, where the gallery's folder is always there
        // The app's own sub-folder is not made here, so the screen must create it.
        dcim = new File(dcim, "photoeffects");
        screen.m_txtSaveGallery.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The file is named from m_bitmapName plus "_new.JPG" and decodes at the source width of
        // 64.
        assertEquals(64, BitmapFactory.decodeStream(new FileInputStream(new File(dcim, "holiday_new.JPG"))).getWidth());
        // The media scanner is told of the new path, and a second copy, Last.JPG, lands under
        // photoeffects in external storage.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(dcim, "holiday_new.JPG").getAbsolutePath()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "photoeffects/Last.JPG").isFile());
        assertEquals(screen.getString(R.string.save_toast_gallerysuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // A second screen saving the same name keeps the first file and writes holiday_new_1.JPG;
        // no idle comes first, so both files exist as soon as the click returns.
        SaveScreen again = Robolectric.buildActivity(SaveScreen.class).setup().get();
        again.m_txtSaveGallery.performClick();
        assertTrue(new File(dcim, "holiday_new.JPG").isFile());
        assertTrue(new File(dcim, "holiday_new_1.JPG").isFile());

        // With no picture to save, the screen stays open.
        PhotoEditScreen.m_FinalEffectBmp = null;
        SaveScreen empty = Robolectric.buildActivity(SaveScreen.class).setup().get();
        empty.m_txtSaveGallery.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.isFinishing());
    }

    @Test
    public void shareUploadsIntoThePickedAlbum() throws Exception {
        // Two album folders; the Graph answer sorts them by name, so "Pets" is item 1 after
        // "Holidays".
        System.setProperty(AsyncFacebookRunner.GRAPH_DIR_PROPERTY, folder.getRoot().getPath());
        folder.newFolder("Holidays");
        File pets = folder.newFolder("Pets");
        ShadowActivity shadow = shadowOf(screen);

        // Share first starts the sign-in intent; answering RESULT_OK with an empty intent
        // completes sign-in, after which the screen starts the album list.
        screen.m_txtShare.performClick();
        Intent signIn = shadow.getNextStartedActivity();
        assertEquals(Facebook.ACTION_SIGN_IN, signIn.getAction());
        shadow.receiveResult(signIn, Activity.RESULT_OK, new Intent());

        Intent albums = shadow.getNextStartedActivity();
        // The album list is built from the intent the save screen started; its items arrive off
        // the UI thread, hence the wait for both.
        AlbumList list = Robolectric.buildActivity(AlbumList.class, albums).setup().get();
        waitFor(() -> list.getListAdapter().getCount() == 2);
        assertEquals("Pets", list.getListAdapter().getItem(1));
        // Picking item 1 sets RESULT_OK and finishes the list.
        list.getListView().performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());

        // The result goes back with null data: the choice travels in AlbumList.m_selAlbum, which
        // the next test sets by hand.
        shadow.receiveResult(albums, Activity.RESULT_OK, null);
        waitFor(() -> screen.isFinishing());
        // The upload leaves exactly one new file in the picked album's folder, readable as an
        // image.
        File[] uploaded = pets.listFiles();
        assertEquals(1, uploaded.length);
        assertNotNull(BitmapFactory.decodeStream(new FileInputStream(uploaded[0])));
        assertEquals(screen.getString(R.string.save_toast_successfbshare), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(screen.mSpinner.isShowing());
    }

    @Test
    public void failedUploadTakesTheSpinnerDownAndSaysSo() throws Exception {
        // The Graph folder does not exist, so the upload request fails.
        System.setProperty(AsyncFacebookRunner.GRAPH_DIR_PROPERTY, new File(folder.getRoot(), "unreachable").getPath());
        ShadowActivity shadow = shadowOf(screen);
        screen.m_txtShare.performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Sets the picked album directly instead of running the album list.
        AlbumList.m_selAlbum = new Album();
        AlbumList.m_selAlbum.m_strAlbumId = "Pets";
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, null);
        // The spinner is up as soon as the upload starts and comes down once the failure arrives,
        // while the screen stays open.
        assertTrue(screen.mSpinner.isShowing());
        waitFor(() -> !screen.mSpinner.isShowing());
        assertEquals(screen.getString(R.string.save_toast_failfbshare), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void secondShareTapWhileSigningInCancels() {
        // A second tap before the sign-in screen answers gives the login-cancel toast and finishes
        // the screen.
        screen.m_txtShare.performClick();
        screen.m_txtShare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.save_toast_logincancel), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
