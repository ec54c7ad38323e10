package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A place where an ad may stand. AdBannerHelper inserts the available one with the highest
 * priority.
 */
public abstract class AdPlacement {

    /**
     * Where on a screen a banner stands.
     */
    public enum Slot {
        CONTENT
    }

    protected abstract boolean isAvailable();

    protected abstract boolean shouldShow(Activity activity, View view);

    /**
     * @return whether the ad was inserted into the parent at the position.
     */
    public abstract boolean insertInto(Activity activity, ViewGroup parent, int position);

    protected abstract int getPriority();
}
