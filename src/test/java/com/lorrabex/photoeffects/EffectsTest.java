/*
 * Robolectric tests of the effects and their sliders. Every effect keeps the picture size and
 * changes the pixels, except Original, which copies them, and every slider must matter. Slider
 * ends give exact colours, and CMatrix's arithmetic and EffectParamInt's mapping from seek-bar
 * progress are checked with numbers.
 */
package com.lorrabex.photoeffects;

import static com.lorrabex.photoeffects.TestSupport.picture;
import static com.lorrabex.photoeffects.TestSupport.pixels;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lorrabex.photoeffects.effects.CMatrix;
import com.lorrabex.photoeffects.effects.Effect;
import com.lorrabex.photoeffects.effects.EffectDither;
import com.lorrabex.photoeffects.effects.EffectGray;
import com.lorrabex.photoeffects.effects.EffectOriginal;
import com.lorrabex.photoeffects.effects.EffectParam;
import com.lorrabex.photoeffects.effects.EffectParamInt;
import com.lorrabex.photoeffects.effects.EffectWeave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void everyEffectComputesFromThePixelsAndItsSliders() {
        Bitmap input = picture(120, 90);
        // The crop hand-off is filled before the screen is built.
        CropScreen.m_cropBitmap = input;
        PhotoEditScreen screen = Robolectric.buildActivity(PhotoEditScreen.class).setup().get();
        List<Effect> effects = new ArrayList<>(Arrays.asList(screen.m_Effects));
        // Dither is made separately and reset to its defaults; with it added the list must reach
        // 25, so the screen holds 24 effects.
        Effect dither = new EffectDither(screen);
        dither.resetParamValues();
        effects.add(dither);
        assertEquals(25, effects.size());
        for (Effect effect : effects) {
            Bitmap result = effect.applyEffect(input);
            assertEquals(effect.m_strEffectName, 120, result.getWidth());
            assertEquals(effect.m_strEffectName, 90, result.getHeight());
            // Original must return a new, mutable bitmap with the same pixels.
            if (effect instanceof EffectOriginal) {
                assertNotSame(input, result);
                assertTrue(result.isMutable());
                assertArrayEquals(pixels(input), pixels(result));
                continue;
            }
            // Every other effect must change at least one pixel of the test picture.
            assertFalse(effect.m_strEffectName, Arrays.equals(pixels(input), pixels(result)));
            if (effect.getParamCount() == 0)
                continue;
            // Each slider is assumed to be an integer one and goes to the end away from its
            // default: the max when the default is the min, otherwise the min.
            for (EffectParam p : effect.m_Params.values()) {
                EffectParamInt param = (EffectParamInt) p;
                param.setValue(param.m_DefValue == param.m_Min ? param.m_Max : param.m_Min);
            }
            // A second run with the moved sliders must differ from the first run.
            assertFalse(effect.m_strEffectName + " ignores its sliders",
                    Arrays.equals(pixels(result), pixels(effect.applyEffect(input))));
        }
    }

    @Test
    public void effectsHoldAtTheEndsOfTheirSliders() {
        Context ctxt = RuntimeEnvironment.getApplication();
        Bitmap white = Bitmap.createBitmap(45, 45, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        EffectDither dither = new EffectDither(ctxt);
        dither.resetParamValues();
        // A 45x45 picture holds three 15-pixel blocks each way.
        dither.m_Params.get(EffectDither.PARAM_SPACE).setValue(15);
        for (int pixel : pixels(dither.applyEffect(white)))
            assertEquals(Color.WHITE, pixel); // every row of each 15x15 block is set

        Bitmap midGray = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        midGray.eraseColor(0xFF808080);
        EffectGray gray = new EffectGray(ctxt);
        for (EffectParam weight : gray.m_Params.values())
            weight.setValue(255);
        assertEquals(Color.WHITE, gray.applyEffect(midGray).getPixel(2, 2));

        EffectWeave weave = new EffectWeave(ctxt);
        weave.resetParamValues();
        weave.m_Params.get(EffectWeave.PARAM_SIZE).setValue(10);
        Bitmap woven = weave.applyEffect(white);
        // 13 px in, (0,0) lies in the 6 px gap after a 10 px strand both ways; (3,3) on a strand
        assertEquals(Color.BLACK, woven.getPixel(0, 0));
        assertEquals(Color.WHITE, woven.getPixel(3, 3));
    }

    @Test
    public void cmatrixWeighsTheNeighbourhoodClampsAndKeepsAlpha() {
        Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF646464);
        bitmap.setPixel(0, 0, 0x80C80A00);
        CMatrix engrave = new CMatrix();
        engrave.setAll(0);
        engrave.Matrix[0][0] = -2;
        engrave.Matrix[1][1] = 2;
        engrave.Offset = 95;
        Bitmap result = engrave.computeConvolution3x3(bitmap);
        // centre: red -2*200+2*100+95 clamps to 0, green -2*10+200+95 and blue 295 clamp to 255
        assertEquals(0xFF00FFFF, result.getPixel(1, 1));
        // the corner's missing neighbour repeats the corner itself; its alpha stays
        assertEquals(0x80, Color.alpha(result.getPixel(0, 0)));
        // Red is -2*200 + 2*200 + 95 = 95, because the corner's up-left neighbour is the corner
        // itself.
        assertEquals(95, Color.red(result.getPixel(0, 0)), 1);
        // The far corner's up-left neighbour is plain gray 100: -200 + 200 + 95 = 95, which is
        // 0x5F.
        assertEquals(0xFF5F5F5F, result.getPixel(2, 2));

        CMatrix half = new CMatrix();
        half.setAll(0);
        half.Matrix[1][1] = 1;
        half.Factor = 2;
        half.Offset = 10;
        // 100 / 2 + 10 = 60, which is 0x3C, in every channel.
        assertEquals(0xFF3C3C3C, half.computeConvolution3x3(bitmap).getPixel(2, 2));
    }

    @Test
    public void sliderMapsProgressOntoTheRangeInEitherOrder() {
        final int[] changes = {0};
        // Both argument orders must give min 10 and max 19.
        for (EffectParamInt param : new EffectParamInt[]{
                new EffectParamInt(RuntimeEnvironment.getApplication(), "P", 10, 19),
                new EffectParamInt(RuntimeEnvironment.getApplication(), "P", 19, 10)}) {
            assertEquals(10, param.m_Min);
            assertEquals(19, param.m_Max);
            param.setDefaultValue(13);
            param.setOnParamChangedListener(() -> changes[0]++);
            param.reset(true);
            LinearLayout view = (LinearLayout) param.makeView();
            SeekBar bar = param.m_sbParamValue;
            // The bar spans 19 - 10 = 9 steps, and the default 13 sits at progress 3.
            assertEquals(9, bar.getMax());
            assertEquals(3, bar.getProgress());
            // Progress 5 means 10 + 5 = 15, and moving the bar alone does not notify.
            bar.setProgress(5);
            assertEquals(15, param.getValue());
            assertEquals(0, changes[0]);
            // Only letting go of the bar notifies.
            param.onStopTrackingTouch(bar);
            assertEquals(1, changes[0]);
            // reset(false) restores 13, moves the bar back to 3 and notifies once more.
            param.reset(false);
            assertEquals(13, param.getValue());
            assertEquals(3, bar.getProgress());
            assertEquals(2, changes[0]);
            // Cleared for the second parameter.
            changes[0] = 0;
        }
    }
}
