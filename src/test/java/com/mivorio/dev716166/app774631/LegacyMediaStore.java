/*
 * A ContentProvider placed under MediaStore's authority that keeps only file paths in a list,
 * answering the query and insert calls of the app's wallpaper flow. A row id is the path's list
 * position plus one, so the first inserted path has id 1.
 */
package com.mivorio.dev716166.app774631;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * Test-only MediaStore as a legacy-storage app (targetSdk 28) sees it: rows keyed by their file
 * path (_data). Robolectric's own fake refuses _data as a newer Android does.
 */
class LegacyMediaStore extends ContentProvider {

    /**
     * Paths in insertion order; the path at index i has row id i + 1. insert does not check for
     * duplicates.
     */
    final List<String> paths = new ArrayList<>();

    static LegacyMediaStore install() {
        LegacyMediaStore store = new LegacyMediaStore();
        // Registers this instance for MediaStore.AUTHORITY, so the app's resolver calls in the
        // test reach it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
        // Only args[0] is read, as the path; the projection and selection are ignored, and an
        // unknown path gives an empty cursor.
        if (paths.contains(args[0])) {
            cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        // The id is the new list size; for example, the second insert returns the uri with /2
        // appended.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
