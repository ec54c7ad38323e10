/*
 * Launches the app through the manifest's launcher intent, as the system would. It waits until the
 * photo index grid has a drawable on each thumbnail, prints a one-line summary of the screen, and
 * checks the launcher class, its title and the empty banner. The static helpers count bound
 * thumbnails and pump the main looper until a condition holds or a deadline passes.
 */
package com.mivorio.dev716166.app774631;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the MAIN/LAUNCHER activity of the manifest, through to resumed.
 * Prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensThePhotoIndexWithEveryThumbnail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when no activity in the manifest declares MAIN and LAUNCHER, which the next line
        // reports.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed on so the activity starts with the intent the system would
        // give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        int photos = app.getResources().getStringArray(R.array.Gallery141711_photo_index_files).length;
        // Succeeds only once the grid has laid out a cell for every photo in the array and each
        // cell has its drawable.
        waitFor(() -> boundThumbnails(grid) == photos);
        LinearLayout banner = activity.findViewById(R.id.contentAdLayout);
        System.out.println("Screen: " + launcher.getSimpleName() + ", title \"" + activity.getTitle()
                + "\", thumbnails bound: " + boundThumbnails(grid) + " of " + photos
                + ", banner: " + (banner.getChildCount() == 0 ? "empty" : banner.getChildCount() + " views"));

        assertEquals(Gallery141711.class, launcher);
        assertEquals(app.getString(R.string.Gallery141711_activity_title), activity.getTitle().toString());
        // The app's placements insert nothing, so the banner layout stays empty.
        assertEquals(0, banner.getChildCount());
    }

    /** The thumbnails in the grid that have their drawable set. */
    static int boundThumbnails(RecyclerView grid) {
        // Counts only the views attached to the grid, not the adapter's items.
        int bound = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail.getDrawable() != null) {
                bound++;
            }
        }
        return bound;
    }

    /** Runs the main looper until Glide's background loads have been delivered. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails the test after 30 seconds instead of looping forever.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Running the main looper's pending tasks delivers Glide's results; the sleep gives
            // its background threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
