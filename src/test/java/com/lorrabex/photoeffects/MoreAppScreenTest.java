/*
 * Opens the more-apps screen from the main one. It checks that the store buttons start ACTION_VIEW
 * intents with market links, and that the app button returns to the main screen and finishes this
 * one.
 */
package com.lorrabex.photoeffects;

import static com.lorrabex.photoeffects.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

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
        // One named button is checked first, against its exact link.
        viewWithText(screen, "Dancing Elephant").performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.km.house.elephant", store.getDataString());
        // The button row is found through one button's parent; every child but the last is clicked
        // as a store button.
        ViewGroup buttons = (ViewGroup) viewWithText(screen, "Zombie").getParent();
        Set<String> links = new HashSet<>();
        for (int i = 0; i < buttons.getChildCount() - 1; i++) {
            buttons.getChildAt(i).performClick();
            Intent link = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertTrue(link.getDataString().startsWith("market://details?id=com.km."));
            links.add(link.getDataString());
        }
        // Thirteen distinct links mean no two of those buttons share a target.
        assertEquals(13, links.size());

        viewWithText(screen, "Photo Effects").performClick();
        assertEquals(PhotoEffectsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
