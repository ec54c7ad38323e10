/*
 * Exercises DashboardActivity through Screen, a minimal subclass whose static flags set the action
 * bar and the ad gate. The flags are set before each build because the framework creates the
 * activity and reads them during setup. Listed adds a class list that names itself, to test how
 * the screen finds its position. The second test checks that the share item opens a chooser and
 * that other items are passed to OptionsMenuHelper.
 */
package com.mivorio.dev716166.app774631;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DashboardActivity through a dashboard screen, as the app's screens would extend it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /** A dashboard screen; its action bar and ad gate are set by the test. */
    public static class Screen extends DashboardActivity {
        /**
         * Static because the test can't reach the instance before setup reads it; each test sets
         * it before building.
         */
        static boolean actionBarHidden;
        static boolean adsShown = true;

        @Override
        protected boolean isActionBarHidden() {
            return actionBarHidden;
        }

        @Override
        protected boolean isContentAdShown() {
            // Always true; the banner depends on checkActivity, which follows adsShown.
            return true;
        }

        @Override
        protected String getActivityType() {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected boolean checkActivity() {
            return adsShown;
        }
    }

    /** A dashboard screen that the activity class list names. */
    public static class Listed extends Screen {
        @Override
        public String[] getActivityClasses() {
            // Entries are relative to the package, and a nested class's name uses "$", so the
            // second entry matches Listed at index 1.
            return new String[] {"Gallery141711", "DashboardActivityTest$Listed"};
        }
    }

    @Test
    public void hidesTheActionBarOrFindsItsPosition() {
        Screen.actionBarHidden = true;
        Screen hidden = Robolectric.buildActivity(Screen.class).setup().get();
        assertFalse(hidden.getSupportActionBar().isShowing());
        // A hidden action bar gives no position, so the index stays -1.
        assertEquals(-1, hidden.selectedIndex);

        Screen.actionBarHidden = false;
        Screen unlisted = Robolectric.buildActivity(Screen.class).setup().get();
        assertTrue(unlisted.getSupportActionBar().isShowing());
        // Screen isn't named in the app's screen list, so its index is -1 even with the bar shown.
        assertEquals(-1, unlisted.selectedIndex);
        assertEquals(1, Robolectric.buildActivity(Listed.class).setup().get().selectedIndex);
    }

    @Test
    public void shareSharesTheAppAndOtherItemsGoToOptionsMenuHelper() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Menu menu = shadowOf(screen).getOptionsMenu();
        assertEquals(screen.getString(R.string.options_menu_share), menu.findItem(R.id.share).getTitle().toString());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Intent.createChooser wraps the send intent in EXTRA_INTENT, which is unwrapped here.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // FeatureCheck ends the shared text with the store link's id parameter, which is the
        // package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.mivorio.dev716166.app774631"));

        // The dashboard doesn't handle the captions item, so the click reports false and the
        // screen stays open.
        assertFalse(shadowOf(screen).clickMenuItem(R.id.captions));
        assertFalse(screen.isFinishing());
        // Up is handled by OptionsMenuHelper, which finishes the screen.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
