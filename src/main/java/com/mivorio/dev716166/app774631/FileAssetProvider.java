/*
 * Content provider that serves the app's bundled assets, using the URI path without its leading
 * slash as the asset name. Both descriptor methods open that name through the AssetManager fetched
 * in onCreate and turn an IOException into a FileNotFoundException with a localized message. query
 * opens the same asset only to learn its length and returns a one-row cursor describing it. Every
 * type is reported as image/jpeg, and the write methods change nothing.
 */
package com.mivorio.dev716166.app774631;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate, so it is available before any open or query call.
     */
    private AssetManager assetManager;

    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        AssetFileDescriptor asset = null;
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd succeeds only for assets that are stored uncompressed; a compressed asset
            // throws IOException and surfaces here as FileNotFoundException.
            asset = assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        return asset;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Descriptors are served by the two asset-file overrides instead.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The MIME filter and options are ignored, so the lookup is the same as in openAssetFile.
        AssetFileDescriptor asset = null;
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            asset = assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        return asset;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        // Stays 0 when the asset cannot be opened or is empty.
        long length = 0;
        if (path != null) {
            try {
                AssetFileDescriptor asset = assetManager.openFd(path);
                if (asset != null) {
                    length = asset.getLength();
                    // The descriptor is needed only for its length, so it is closed at once.
                    asset.close();
                }
            } catch (IOException e) {
                // size stays unknown
            }
        }


        String columns[];
        // With an unknown length, the SIZE column is left out so clients do not take 0 as a real
        // size.
        if (length == 0) {
            columns = new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            columns = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        if (length == 0) {
            // Both the display name and DATA are the last path segment, for example a.jpg.
            cursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[] {uri.getLastPathSegment(), Long.valueOf(length), "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String selection, String[] selectionArgs) {
        return 0;
    }
}
