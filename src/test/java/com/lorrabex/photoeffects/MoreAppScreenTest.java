package com.lorrabex.photoeffects;

import static com.lorrabex.photoeffects.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreAppScreenTest {
    @Test
    public void storeButtonsOpenTheirLinksAndTheAppButtonGoesBack() {
        PhotoEffectsActivity main = Robolectric.buildActivity(PhotoEffectsActivity.class).setup().get();
        viewWithText(main, "More Apps").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreAppScreen.class.getName(), open.getComponent().getClassName());

        MoreAppScreen screen = Robolectric.buildActivity(MoreAppScreen.class, open).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        viewWithText(screen, "Dancing Elephant").performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.km.house.elephant", store.getDataString());
        viewWithText(screen, "Zombie").performClick();
        assertEquals("market://details?id=com.km.house.zombie", shadow.getNextStartedActivity().getDataString());

        viewWithText(screen, "Photo Effects").performClick();
        assertEquals(PhotoEffectsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
