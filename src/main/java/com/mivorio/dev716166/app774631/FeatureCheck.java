package com.mivorio.dev716166.app774631;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * What this device lets the app do, and the intent that shares the app.
 */
final class FeatureCheck {

    private FeatureCheck() {
    }

    /**
     * @return true when this device doesn't let the app set a wallpaper.
     */
    static boolean isRestricted() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed();
    }

    /**
     * @return a chooser that shares the app's name and its store page.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
