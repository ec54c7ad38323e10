/*
 * Interstitial placement that does nothing: each override ignores its inputs and returns a fixed
 * value, so all instances behave alike.
 */
package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Null object implementation for Interstitial.
 */
public final class NullInterstitialAd extends AdPlacement {

    @Override
    protected final boolean isAvailable() {
        // never available
        return false;
    }

    /**
     * Reports false even for a null activity or view, since neither is read.
     */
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

    @Override
    protected final int getPriority() {
        return 0;
    }
}
