/*
 * Rewarded placement that stays inert: every override returns a constant and ignores its
 * arguments, so calls have no side effects.
 */
package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Null object implementation for Rewarded ad.
 */
public final class NullRewardedAd extends AdPlacement {

    @Override
    protected final boolean isAvailable() {
        // never available
        return false;
    }

    @Override
    protected final boolean shouldShow(final Activity activity, final View view) {
        // Not available
        return false;
    }

    @Override
    public final boolean insertInto(Activity activity, ViewGroup parent, int position) {
        // Not implemented
        return false;
    }

    /**
     * Returns 0 on every call; no field or argument can change it.
     */
    @Override
    protected final int getPriority() {
        return 0;
    }
}
