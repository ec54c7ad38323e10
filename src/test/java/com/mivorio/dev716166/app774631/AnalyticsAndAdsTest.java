/*
 * Checks the analytics events the app logs and which placement AdBannerHelper inserts, using real
 * screens. Events are read back from the log and filtered by name. Placements a test adds to
 * AdBannerHelper's static list are removed after each test, so the next test sees only the app's
 * own placements.
 */
package com.mivorio.dev716166.app774631;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** What the app logs to the analytics stand-in, and which banner AdBannerHelper inserts. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {

    /** An ad placement that inserts a plain view. */
    static class Placement extends AdPlacement {
        /**
         * Fixed per instance so the test decides which placements compete and in what order of
         * priority.
         */
        private final boolean available;
        private final int priority;
        /**
         * Holds the view this placement added, so the test can check that it is the one in the
         * layout.
         */
        View inserted;

        Placement(boolean available, int priority) {
            this.available = available;
            this.priority = priority;
        }

        @Override
        protected boolean isAvailable() {
            return available;
        }

        @Override
        protected boolean shouldShow(Activity activity, View view) {
            return true;
        }

        @Override
        public boolean insertInto(Activity activity, ViewGroup parent, int position) {
            // Each call makes a new view and adds it at the given position; AdBannerHelper passes
            // the child count, which appends it.
            inserted = new View(activity);
            parent.addView(inserted, position);
            return true;
        }

        @Override
        protected int getPriority() {
            return priority;
        }
    }

    private static List<String> events(String name) {
        // Each event line starts with "event: <name> "; the trailing space keeps a name from
        // matching a longer name that begins the same way.
        return ShadowLog.getLogsForTag("Flurry").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("event: " + name + " ")).collect(Collectors.toList());
    }

    @After
    public void restorePlacements() {
        // Removes only this test's placements and leaves the app's null placements in place.
        AdBannerHelper.placements.removeIf(placement -> placement instanceof Placement);
    }

    @Test
    public void launchPageViewsAndTheEndOfTheSessionAreLogged() {
        // The launch event is logged once when the application starts, before any screen exists.
        assertEquals(1, events("app_launch").size());
        ActivityController<Gallery141711> index = Robolectric.buildActivity(Gallery141711.class).setup();
        Robolectric.buildActivity(Gallery141711_Content.class).setup();
        List<String> views = events("page_view");
        assertEquals(2, views.size());
        // A comma or closing brace must follow the type, so "Photo" on the next line can't match
        // "Photo Index".
        assertTrue(views.get(0).matches(".*activity_type=Photo Index[,}].*"));
        assertTrue(views.get(1).matches(".*activity_type=Photo[,}].*"));
        assertEquals(1, events("app_launch").size());

        // A screen destroyed to be re-created keeps the session; the last one finishing ends it.
        index.pause().stop().destroy();
        // Destroying a screen that isn't finishing leaves the session running.
        assertTrue(AnalyticsHelper.isFlurryAvailable());
        ActivityController<Gallery141711> last = Robolectric.buildActivity(Gallery141711.class).setup();
        // Finishing first makes the destroy that follows end the session.
        last.get().finish();
        last.pause().stop().destroy();
        assertFalse(AnalyticsHelper.isFlurryAvailable());
    }

    @Test
    public void theBannerIsTheAvailablePlacementWithTheHighestPriority() {
        DashboardActivityTest.Screen.adsShown = true;
        LinearLayout banner = Robolectric.buildActivity(DashboardActivityTest.Screen.class).setup().get()
                .findViewById(R.id.contentAdLayout);
        // With only the app's null placements, nothing is inserted and no impression is logged.
        assertEquals(0, banner.getChildCount());
        assertEquals(0, events("banner_ad").size());

        Placement low = new Placement(true, 1);
        Placement high = new Placement(true, 5);
        // The unavailable placement is skipped despite priority 9; of 1 and 5 the loop keeps 5, so
        // high wins.
        Placement unavailable = new Placement(false, 9);
        AdBannerHelper.placements.add(low);
        AdBannerHelper.placements.add(high);
        AdBannerHelper.placements.add(unavailable);
        banner = Robolectric.buildActivity(DashboardActivityTest.Screen.class).setup().get()
                .findViewById(R.id.contentAdLayout);
        assertEquals(1, banner.getChildCount());
        assertEquals(high.inserted, banner.getChildAt(0));
        assertEquals(1, events("banner_ad").size());

        // A screen whose ad mode is "none" shows none.
        banner = Robolectric.buildActivity(Gallery141711.class).setup().get().findViewById(R.id.contentAdLayout);
        // The ad gate returns before any placement is asked, so the added placements stay unused
        // and the count stays at 1.
        assertEquals(0, banner.getChildCount());
        assertEquals(1, events("banner_ad").size());
    }
}
