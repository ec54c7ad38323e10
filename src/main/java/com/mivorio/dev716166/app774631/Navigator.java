/*
 * Starts the given intent from the given activity; callers build the intent themselves.
 */
package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
final class Navigator {

    private Navigator() {
    }

    static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
