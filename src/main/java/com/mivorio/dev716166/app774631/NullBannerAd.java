/*
 * Stands in for a banner placement that never acts: every override returns a constant and reads
 * none of its arguments, so it keeps no state.
 */
package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Null object implementation for Banner.
 */
public final class NullBannerAd extends AdPlacement {

    @Override
    protected final boolean isAvailable() {
        // Never available
        return false;
    }

    @Override
    protected final boolean shouldShow(final Activity activity, final View view) {
        return false;
    }

    /**
     * Adds nothing to parent and returns false for any position, null arguments included.
     */
    @Override
    public final boolean insertInto(Activity activity,
                                    ViewGroup parent, int position) {
        // Not implemented
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
