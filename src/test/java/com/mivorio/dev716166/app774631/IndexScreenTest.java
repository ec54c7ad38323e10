/*
 * Before each test the photo index activity is built and the test waits until its grid has bound
 * three thumbnails; each test then taps or long-presses a thumbnail and checks what the activity
 * starts or requests. Long presses go through pick, which fills a context menu from the thumbnail
 * view and dispatches the item whose title matches a string resource. Shares are checked by
 * unwrapping the chooser with sharedBytes and comparing the bytes read through the content
 * provider with the packaged file read by asset. The wallpaper tests cover the storage permission
 * request and its rationale dialog. With LegacyMediaStore installed, they also check the copies
 * written to the public Pictures folder and the media rows those copies get.
 */
package com.mivorio.dev716166.app774631;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The photo index: tap, long press, share and set as wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {

    /**
     * The Robolectric application, used for string lookups and for the permission and package
     * manager shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Gallery141711 index;
    private RecyclerView grid;

    @Before
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so its recycler exists
        // before the lookup below.
        index = Robolectric.buildActivity(Gallery141711.class).setup().get();
        grid = index.findViewById(R.id.recycler);
        // The tests use grid children 0 to 2, so they must wait until all three thumbnails are
        // bound; waitFor and boundThumbnails come from AppStartTest.
        AppStartTest.waitFor(() -> AppStartTest.boundThumbnails(grid) == 3);
    }

    /** Long-presses the thumbnail at the position and picks the item with the title. */
    static boolean pick(android.app.Activity activity, android.view.View view, int title) {
        // createContextMenu fills this builder through the view's context-menu callbacks, as a
        // real long press would, without any touch events.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Matches by the displayed title, not by item id, so the same helper serves both the
            // index and the viewer menus.
            if (item.getTitle().toString().equals(activity.getString(title))) {
                // Returns what the activity's onContextItemSelected returns, which is true when
                // the activity handled the item.
                return activity.onContextItemSelected(item);
            }
        }
        // A title that matches no item fails the test here instead of silently doing nothing.
        throw new AssertionError("no such item: " + activity.getString(title));
    }

    /** The photo that a share chooser hands on, read back through FileAssetProvider. */
    static byte[] sharedBytes(Intent chooser) throws Exception {
        // The chooser wraps the real send intent in EXTRA_INTENT; each layer's action is asserted
        // before it is unwrapped.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must come from the app's FileAssetProvider, so the bytes below are read
        // through that provider and not from a file path.
        assertEquals("com.mivorio.dev716166.app774631.provider.FileAssetProvider", stream.getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            return in.readAllBytes();
        }
    }

    /**
     * Reads a packaged asset for comparison; for example, asset("photo3.jpg") opens
     * Gallery141711/gallery_774631_716166_141711/photo3.jpg.
     */
    static byte[] asset(String file) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                .open("Gallery141711/gallery_774631_716166_141711/" + file)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        // Position 1 is the second thumbnail, so the viewer should open on the second photo.
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery141711_Content.class.getName(), intent.getComponent().getClassName());

        // The started intent is fed into a new viewer, which must land on page 1.
        Gallery141711_Content viewer = Robolectric.buildActivity(Gallery141711_Content.class, intent).setup().get();
        assertEquals(1, viewer.pager.getCurrentItem());
        // instantiateItem yields the fragment for page 1; its view holds the title and caption
        // text.
        android.view.View page = ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, 1)).getView();
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain green photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void longPressSharesThatPhoto() throws Exception {
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        grid.getChildAt(2).createContextMenu(menu);
        // The menu has exactly two items, with set as wallpaper first and share second.
        assertEquals(2, menu.size());
        assertEquals(app.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());

        assertTrue(pick(index, grid.getChildAt(2), R.string.photo_context_menu_share));
        assertArrayEquals(asset("photo3.jpg"), sharedBytes(shadowOf(index).getNextStartedActivity()));
    }

    @Test
    public void setAsWallpaperAsksForStorageWithTheRationaleAfterARefusal() {
        pick(index, grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        // The request carries code 2, and the refusal below is reported back with that same code.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Drains the started activity so the null checks below see only what the app itself starts
        // afterwards.
        shadowOf(index).getNextStartedActivity(); // the system's permission prompt

        // Refused once: the rationale comes first, and its negative button asks nothing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // -1 is PackageManager.PERMISSION_DENIED; a refusal must not start anything.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {-1});
        assertNull(shadowOf(index).getNextStartedActivity());
        // With the rationale flag set, the next pick shows the rationale dialog instead of
        // requesting again.
        pick(index, grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs any posted work, so a request deferred by the negative button would already be
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(index).getNextStartedActivity());
        // assertSame shows that no permission request followed the negative button.
        assertSame(request, shadowOf(index).getLastRequestedPermission());

        // A third pick shows the rationale again; its positive button makes a fresh request that
        // still uses code 2.
        pick(index, grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(request, shadowOf(index).getLastRequestedPermission());
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantedSetAsWallpaperCopiesThePhotoFindsOrInsertsItsRowAndOffersIt() throws Exception {
        // install puts the list-backed store under MediaStore's authority, so the app's queries
        // and inserts land in store.paths.
        LegacyMediaStore store = LegacyMediaStore.install();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Picking the same photo twice writes wallpaper.jpg and then, because that name is taken,
        // wallpaper1.jpg.
        pick(index, grid.getChildAt(1), R.string.photo_context_menu_wallpaper);
        pick(index, grid.getChildAt(1), R.string.photo_context_menu_wallpaper);

        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Every copy goes into a single folder under Pictures.
        assertEquals(1, folders.length);
        File first = new File(folders[0], "wallpaper.jpg");
        File second = new File(folders[0], "wallpaper1.jpg");
        assertArrayEquals(asset("photo2.jpg"), java.nio.file.Files.readAllBytes(first.toPath()));
        assertTrue(second.exists());
        // Each new path is inserted in order, so wallpaper.jpg gets row 1 and wallpaper1.jpg gets
        // row 2.
        assertEquals(java.util.Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()), store.paths);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser carries row 2, which is the id returned for wallpaper1.jpg.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), attach.getData());

        // The same path again: its row is found, not inserted twice.
        assertTrue(first.delete());
        // With wallpaper.jpg deleted, the copy takes that name again; the query finds the path at
        // list index 0, so the row id is 1 and nothing is inserted.
        pick(index, grid.getChildAt(1), R.string.photo_context_menu_wallpaper);
        assertEquals(2, store.paths.size());
        Intent again = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), again.getData());
    }

    /** The index with an empty entry at the front of its photo file array, as resources give it. */
    public static class WithEmptyPhotoEntry extends Gallery141711 {
        /**
         * The wrapper is cached, so every getResources call returns the same instance.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            if (resources == null) {
                // Builds a Resources over the base assets, metrics and configuration; only
                // getStringArray differs.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        String[] files = base.getStringArray(id);
                        if (id == R.array.Gallery141711_photo_files) {
                            // Overwrites entry 0 of the array taken from base, only for the photo
                            // file array; every other array passes through unchanged.
                            files[0] = new String("");
                        }
                        return files;
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void anEmptyPhotoEntryIsNotShared() throws Exception {
        WithEmptyPhotoEntry screen = Robolectric.buildActivity(WithEmptyPhotoEntry.class).setup().get();
        RecyclerView entries = screen.findViewById(R.id.recycler);
        // The grid still binds three entries even though the first file name is empty.
        AppStartTest.waitFor(() -> AppStartTest.boundThumbnails(entries) == 3);
        assertTrue(pick(screen, entries.getChildAt(0), R.string.photo_context_menu_share));
        // Share on the empty entry is reported as handled, yet nothing is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
