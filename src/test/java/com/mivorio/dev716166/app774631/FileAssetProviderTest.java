/*
 * Reads FileAssetProvider through the content resolver, as a receiving app would. For an existing
 * asset, it checks the name, size, MIME type and data columns of the query and the type the
 * resolver reports. For a missing asset, it checks that the query has no size column and that both
 * open calls fail with the same message.
 */
package com.mivorio.dev716166.app774631;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FileAssetProvider through the content resolver, as a receiving app reads it. */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    /**
     * The authority is the package name plus ".provider.FileAssetProvider"; the path after it
     * names the asset.
     */
    private static final String BASE =
            "content://com.mivorio.dev716166.app774631.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryGivesNameSizeTypeAndData() throws Exception {
        // IndexScreenTest.asset reads the expected bytes, so the reported size must equal their
        // length.
        Uri uri = Uri.parse(BASE + "Gallery141711/gallery_774631_716166_141711/photo1.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("photo1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(IndexScreenTest.asset("photo1.jpg").length,
                    cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            // The data column holds only the file name, not the full asset path.
            assertEquals("photo1.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
    }

    @Test
    public void aMissingAssetHasNoSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(BASE + "missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // For a missing asset the query leaves out the size column, so its index is -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail("opened a missing asset");
        } catch (FileNotFoundException e) {
            // Both open calls throw FileNotFoundException, and each message names the requested
            // URI.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
            fail("opened a missing asset");
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }
}
