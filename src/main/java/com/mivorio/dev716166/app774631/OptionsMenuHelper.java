package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Handles the items of the dashboard options menu.
 */
final class OptionsMenuHelper {

    private OptionsMenuHelper() {
    }

    /**
     * Up finishes the screen.
     *
     * @return whether the item was handled.
     */
    static boolean handleItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
