/*
 * Checks the photo-edit screen under Robolectric, starting it with a made 120x90 picture in
 * CropScreen.m_cropBitmap. Each test taps an effect row through real touch events on the
 * horizontal strip, waits for the background apply to finish, and reads the result from the image
 * view's background. Sliders are moved with setProgress followed by an explicit
 * onStopTrackingTouch, since setProgress does not call that listener method itself. The Save and
 * Recrop links are checked through the intents the activity starts.
 */
package com.lorrabex.photoeffects;

import static com.lorrabex.photoeffects.TestSupport.picture;
import static com.lorrabex.photoeffects.TestSupport.pixels;
import static com.lorrabex.photoeffects.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrabex.photoeffects.effects.EffectParamInt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditScreenTest {
    PhotoEditScreen screen;

    @Before
    public void open() {
        // Set before the activity is built so the screen has a picture when it starts; 120x90
        // makes (60, 45), read below, its centre.
        CropScreen.m_cropBitmap = picture(120, 90);
        screen = Robolectric.buildActivity(PhotoEditScreen.class).setup().get();
        // Lets work posted during start-up run before any test touches the strip.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the strip until the row shows, then taps it, as the user does. */
    void tapRow(int position) {
        HorizontalListView strip = screen.m_listEffects;
        View row = strip.getChildAt(position);
        // A drag from x = 300 leftwards by the row's left edge scrolls the strip that far, so a
        // row beyond the visible part comes into view.
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_MOVE, 300 - row.getLeft());
        touch(MotionEvent.ACTION_UP, 300 - row.getLeft());
        // The scroll stops at the last row's right edge minus the strip's width, child 23 being
        // the last of 24 rows; for example a row at left 1000, a last right edge of 1400 and a
        // width of 480 give min(1000, 920) = 920.
        assertEquals(Math.min(row.getLeft(), strip.getChildAt(23).getRight() - strip.getWidth()), strip.getScrollX());
        // Taps 10 px inside the row's left edge in screen coordinates; with the scroll clamped at
        // 920 and the row at 1000, the tap lands at x = 90.
        touch(MotionEvent.ACTION_DOWN, row.getLeft() - strip.getScrollX() + 10);
        touch(MotionEvent.ACTION_UP, row.getLeft() - strip.getScrollX() + 10);
    }

    void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Every event is sent at y = 20 with no meta state, and each takes the current time as its
        // own down time.
        screen.m_listEffects.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 20, 0));
    }

    Bitmap shown() {
        // The effect result is shown as the view's background; the cast fails if the background is
        // not a bitmap drawable.
        return ((BitmapDrawable) screen.m_imgEffectApplied.getBackground()).getBitmap();
    }

    void waitForEffect() throws Exception {
        // Both must hold, the task reference cleared and the spinner down; waitFor pumps the main
        // looper between checks so posted results can land.
        waitFor(() -> screen.m_EffectApplyTask == null && !screen.mSpinner.isShowing());
    }

    @Test
    public void tapAppliesTheEffectAndASliderAppliesItAgain() throws Exception {
        assertEquals(24, screen.m_listEffects.getChildCount());
        TextView name = screen.m_listEffects.getChildAt(3).findViewById(R.id.txtEffectName);
        assertEquals("Gray Scale", name.getText().toString());

        tapRow(3);
        assertEquals(3, screen.m_curEffectIdx);
        // The tapped row takes the selected colour as its background.
        assertEquals(screen.getResources().getColor(R.color.photoedit_item_sel),
                ((ColorDrawable) screen.m_listEffects.getChildAt(3).getBackground()).getColor());
        assertTrue(screen.mSpinner.isShowing());
        // A back key sent to the spinner's key listener while the apply runs brings the
        // photoedit_toast_applywait toast; the idle lets the toast be posted.
        screen.onKeyListener.onKey(screen.mSpinner, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.photoedit_toast_applywait), ShadowToast.getTextOfLatestToast());
        waitForEffect();
        Bitmap gray = shown();
        // The shown bitmap is the very object held in m_BitmapEffect.
        assertSame(screen.m_BitmapEffect, gray);
        int pixel = gray.getPixel(60, 45);
        // At the centre, red and blue must be equal and green within 4 of red, which is what a
        // gray result looks like.
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertEquals(Color.red(pixel), Color.green(pixel), 4);
        int[] grayPixels = pixels(gray);
        // three sliders and Reset
        assertEquals(4, screen.m_layoutParams.getChildCount());

        // The "R" parameter of effect 3 exposes its slider; pushing it to 255 and ending the touch
        // applies the effect again with the new value.
        SeekBar red = ((EffectParamInt) screen.m_Effects[3].m_Params.get("R")).m_sbParamValue;
        red.setProgress(255);
        shadowOf(red).getOnSeekBarChangeListener().onStopTrackingTouch(red);
        waitForEffect();
        assertFalse(Arrays.equals(grayPixels, pixels(shown())));

        // Save hands the result on through the static m_FinalEffectBmp before starting SaveScreen.
        screen.m_txtSave.performClick();
        assertSame(screen.m_BitmapEffect, PhotoEditScreen.m_FinalEffectBmp);
        assertEquals(SaveScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity took Save's intent off the queue above, so this sees only the one
        // Recrop started.
        screen.m_txtRecrop.performClick();
        assertEquals(CropScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetRestoresTheDefaultsAndAppliesAgain() throws Exception {
        // Row 17 is applied with its default parameters first, giving the picture Reset must bring
        // back.
        tapRow(17);
        waitForEffect();
        int[] sepia = pixels(shown());
        EffectParamInt blue = (EffectParamInt) screen.m_Effects[17].m_Params.get("B");
        blue.m_sbParamValue.setProgress(0);
        shadowOf(blue.m_sbParamValue).getOnSeekBarChangeListener().onStopTrackingTouch(blue.m_sbParamValue);
        waitForEffect();
        assertFalse(Arrays.equals(sepia, pixels(shown())));

        // Reset is the fourth child of the parameter layout, after the three sliders.
        Button reset = (Button) screen.m_layoutParams.getChildAt(3);
        assertEquals("Reset", reset.getText().toString());
        reset.performClick();
        waitForEffect();
        // Reset puts the "B" slider back to 15, and the result matches the first sepia pixels
        // exactly, so applying with the same values is repeatable.
        assertEquals(15, blue.getValue());
        assertArrayEquals(sepia, pixels(shown()));
    }
}
