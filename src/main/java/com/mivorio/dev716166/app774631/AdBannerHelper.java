package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fills a screen's banner layout from the app's ad placements. The app links no ad network, so its
 * placements are null objects and nothing is inserted.
 */
final class AdBannerHelper {

    static final List<AdPlacement> placements =
            new ArrayList<AdPlacement>(Arrays.asList(new NullBannerAd(), new NullNativeAd()));

    private AdBannerHelper() {
    }

    static void showBanner(Activity activity, LinearLayout layout) {
        showBanner(activity, layout, AdPlacement.Slot.CONTENT);
    }

    /**
     * Inserts the available placement with the highest priority at the end of the layout, unless
     * the screen's ad gate says no. The app has one slot, CONTENT.
     */
    static void showBanner(Activity activity, LinearLayout layout, AdPlacement.Slot slot) {
        if (layout == null
                || (activity instanceof MivorioActivity && !((MivorioActivity) activity).checkActivity())) {
            return;
        }
        AdPlacement best = null;
        for (AdPlacement placement : placements) {
            if (placement.isAvailable() && placement.shouldShow(activity, layout)
                    && (best == null || placement.getPriority() > best.getPriority())) {
                best = placement;
            }
        }
        if (best != null && best.insertInto(activity, layout, layout.getChildCount())) {
            AnalyticsHelper.trackBannerImpression();
        }
    }

    /**
     * Nothing to prepare: no ad network is linked, so nothing is loaded or paced.
     */
    static void onActivityCreated() {
    }

    /**
     * Nothing to resume after an interstitial, for the same reason.
     */
    static void resume() {
    }
}
