/*
 * Opens the photo viewer at a chosen position and checks paging, the caption toggle, sharing and
 * set as wallpaper. captions reads the caption visibility of each page through the adapter's weak
 * fragment references, with -1 for a page that is not held, so the assertions also show which
 * pages the pager keeps. The share test reuses the pick, sharedBytes and asset helpers from
 * IndexScreenTest. The wallpaper test installs LegacyMediaStore and grants storage before it acts.
 */
package com.mivorio.dev716166.app774631;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The photo viewer: paging, captions, share and set as wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ViewerScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The index_position extra picks the starting page; setup takes the viewer through to resumed.
     */
    private static ActivityController<Gallery141711_Content> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery141711_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery141711_Content.class, intent).setup();
    }

    /** The visibility of the caption on each page that the pager holds, -1 for a page not held. */
    private static int[] captions(Gallery141711_Content viewer) {
        // One slot per adapter page, which is three here.
        int[] visibility = new int[viewer.pagerAdapter.getCount()];
        for (int page = 0; page < visibility.length; page++) {
            java.lang.ref.WeakReference<android.support.v4.app.Fragment> ref = viewer.pagerAdapter.fragmentRefs.get(page);
            // A missing reference, a collected fragment or a fragment without a view all count as
            // a page that is not held.
            View view = ref == null || ref.get() == null ? null : ref.get().getView();
            visibility[page] = view == null ? -1 : view.findViewById(R.id.caption).getVisibility();
        }
        return visibility;
    }

    @Test
    public void captionsToggleOnEveryHeldPageAndSurviveRecreation() {
        ActivityController<Gallery141711_Content> controller = open(1);
        Gallery141711_Content viewer = controller.get();
        // Opened at page 1, the pager holds pages 0 to 2, and every caption starts visible.
        assertArrayEquals(new int[] {View.VISIBLE, View.VISIBLE, View.VISIBLE}, captions(viewer));

        // The toggle hides the caption on every held page, not just the current one.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertArrayEquals(new int[] {View.INVISIBLE, View.INVISIBLE, View.INVISIBLE}, captions(viewer));
        View current = viewer.pagerAdapter.fragmentRefs.get(1).get().getView().findViewById(R.id.caption);
        // The current page's caption fades: its AnimationStarter runs before any frame ends it.
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time until the caption has an animation, stopping once
        // the looper is idle, so the check sees the fade before it ends.
        while (current.getAnimation() == null && !looper.isIdle()) {
            looper.runOneTask();
        }
        assertNotNull("the current page fades", current.getAnimation());

        // After recreation the captions must still be hidden, so the toggle state survives.
        viewer = controller.recreate().get();
        assertArrayEquals(new int[] {View.INVISIBLE, View.INVISIBLE, View.INVISIBLE}, captions(viewer));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertArrayEquals(new int[] {View.VISIBLE, View.VISIBLE, View.VISIBLE}, captions(viewer));
    }

    @Test
    public void pagingKeepsCaptionsInStep() {
        Gallery141711_Content viewer = open(0).get();
        // Opened at page 0, the pager does not yet hold page 2.
        assertArrayEquals(new int[] {View.VISIBLE, View.VISIBLE, -1}, captions(viewer));
        shadowOf(viewer).clickMenuItem(R.id.captions);

        // A jump without smooth scrolling, followed by idle, makes the pager create page 2; that
        // new page must follow the hidden state.
        viewer.pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, captions(viewer)[1]);
        assertEquals(View.INVISIBLE, captions(viewer)[2]);
    }

    @Test
    public void shareFromTheActionBarAndTheContextMenuSendsTheCurrentPhoto() throws Exception {
        Gallery141711_Content viewer = open(2).get();
        // Both share paths must send photo3.jpg, the photo on page 2.
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertArrayEquals(IndexScreenTest.asset("photo3.jpg"),
                IndexScreenTest.sharedBytes(shadowOf(viewer).getNextStartedActivity()));

        // The photo view of the current fragment is the view that carries the context menu.
        View photo = viewer.pagerAdapter.fragmentRefs.get(2).get().getView().findViewById(R.id.photo);
        IndexScreenTest.pick(viewer, photo, R.string.photo_context_menu_share);
        assertArrayEquals(IndexScreenTest.asset("photo3.jpg"),
                IndexScreenTest.sharedBytes(shadowOf(viewer).getNextStartedActivity()));
    }

    @Test
    public void withNoSetAsAppWallpaperManagerSetsItAndTheToastShowsOnce() throws Exception {
        LegacyMediaStore.install();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent;
        // with no ACTION_SET_WALLPAPER handler, the app falls back to WallpaperManager.
        shadowOf(app).checkActivities(true);
        Gallery141711_Content viewer = open(0).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // A system wallpaper bitmap is recorded, so WallpaperManager set it.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts must still produce one toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // With an app for ACTION_SET_WALLPAPER, that app is the fallback.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "wallpaper.picker";
        picker.activityInfo.name = "Picker";
        // Once ACTION_SET_WALLPAPER resolves, the next set as wallpaper starts that intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }
}
