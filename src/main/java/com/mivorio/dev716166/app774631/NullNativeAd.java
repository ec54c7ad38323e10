/*
 * Native placement with no behaviour: all four overrides return constants, false for the three
 * boolean checks and 0 for the priority, without reading any argument.
 */
package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Null object implementation for Native.
 */
public final class NullNativeAd extends AdPlacement {

    @Override
    protected final boolean isAvailable() {
        // Never available
        return false;
    }

    @Override
    protected final boolean shouldShow(final Activity activity, final View view) {
        // Not available
        return false;
    }

    /**
     * Touches neither parent nor position, so a call changes no view.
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
