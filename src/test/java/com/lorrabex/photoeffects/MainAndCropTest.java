/*
 * Checks the hand-off from pick to crop and the crop arithmetic under Robolectric. A cancelled
 * pick starts nothing, and an accepted file Uri sets the picture and its base name and opens
 * CropScreen on the same bitmap. CropView turns drags into crops in bitmap pixels, clipped to the
 * picture.
 */
package com.lorrabex.photoeffects;

import static com.lorrabex.photoeffects.TestSupport.picture;
import static com.lorrabex.photoeffects.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainAndCropTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoOpensTheCropScreenAndACancelStays() throws Exception {
        // Written as a real JPEG so the activity decodes it; its name yields "holiday".
        File jpeg = folder.newFile("holiday.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            picture(64, 48).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoEffectsActivity main = Robolectric.buildActivity(PhotoEffectsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        View pick = viewWithText(main, "Pick a Photo");

        pick.performClick();
        Intent request = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // The cancel goes through onActivityResult and must start nothing.
        shadow.receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        pick.performClick();
        request = shadow.getNextStartedActivity();
        // This is a file Uri, so the name comes from its last path segment unless the query
        // supplies one.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropScreen.class.getName(), crop.getComponent().getClassName());
        assertEquals("holiday", PhotoEffectsActivity.m_bitmapName);
        // The decoded width matches what was written.
        assertEquals(64, PhotoEditScreen.m_FinalEffectBmp.getWidth());

        CropScreen cropScreen = Robolectric.buildActivity(CropScreen.class, crop).setup().get();
        assertSame(PhotoEditScreen.m_FinalEffectBmp, cropScreen.m_cropView.m_bitmap);
    }

    @Test
    public void cropCutsTheDraggedPartInPicturePixels() {
        Bitmap photo = picture(200, 100);
        PhotoEditScreen.m_FinalEffectBmp = photo;
        CropScreen screen = Robolectric.buildActivity(CropScreen.class).setup().get();
        CropScreen.CropView view = screen.m_cropView;
        // Layout gives the view its 400x400 size, which getImageRect needs.
        view.layout(0, 0, 400, 400);
        // not dragged: the whole picture
        assertSame(photo, view.getCroppedBitmap());

        // drawn at 2x, 100 px down: view (40,140)-(240,240) is picture (20,20)-(120,70)
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 240, 0));
        // The drag runs up and to the left; the rectangle is ordered from the down point and the
        // latest point.
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 180, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 140, 0));
        screen.onCrop(null);
        // The width is 120 - 20 and the height 70 - 20.
        assertEquals(100, CropScreen.m_cropBitmap.getWidth());
        assertEquals(50, CropScreen.m_cropBitmap.getHeight());
        assertEquals(photo.getPixel(20, 20), CropScreen.m_cropBitmap.getPixel(0, 0));
        // onCrop starts the edit screen and finishes itself.
        assertEquals(PhotoEditScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // a drag past the picture's edges is clipped to it
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // For view (0,0) to (100,400): left is 0, top is (0 - 100) / 2 = -50 and clamps to 0,
        // right is 50, and bottom is 150 and clamps to 100.
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals(50, view.getCroppedBitmap().getWidth());
        assertEquals(100, view.getCroppedBitmap().getHeight());
    }
}
