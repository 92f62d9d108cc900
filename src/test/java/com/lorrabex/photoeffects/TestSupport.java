/*
 * Shared by the tests: made pictures with known pixels, pixel arrays for comparing results, a text
 * lookup on the window, and a loop that waits for work finished off the UI thread by pumping the
 * main looper.
 */
package com.lorrabex.photoeffects;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Helpers the tests share: a picture made in code, and waiting for work off the UI thread. */
public class TestSupport {
    /** A picture whose every pixel differs from its neighbours. */
    public static Bitmap picture(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                bitmap.setPixel(x, y, Color.rgb(x * 255 / w, y * 255 / h, (x * 7 + y * 13) % 256));
        return bitmap;
    }

    public static int[] pixels(Bitmap bitmap) {
        int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Row stride equals the width, so rows are packed back to back and arrays of equal-sized
        // bitmaps compare element by element.
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pix;
    }

    /** The view that shows the text, as the user finds it on the screen. */
    public static View viewWithText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view shows the text.
        return views.get(0);
    }

    /** Runs the UI thread's posted work until the condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Checks every 20 ms, idling the main looper each time so results posted from other
        // threads run; the last assert fails with "timed out" after 10 s.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
