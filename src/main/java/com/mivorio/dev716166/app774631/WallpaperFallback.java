package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.content.Intent;

/**
 * The ways to set a wallpaper that this device offers besides WallpaperManager.
 */
final class WallpaperFallback {

    private WallpaperFallback() {
    }

    /**
     * @return whether some activity takes images through ACTION_ATTACH_DATA ("Set as").
     */
    static boolean supportsSetAs() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * @return whether some activity handles ACTION_SET_WALLPAPER.
     */
    static boolean hasFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(intent, 0).isEmpty();
    }
}
