package com.mivorio.dev716166.app774631;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry analytics helper methods.
 */
public final class AnalyticsHelper {

    /**
     * Tell flurry to track page view.
     *
     * @param activityType activity type value or {@code null}.
     */
    public static void trackPageView(final String activityType) {
        // Same guard as isFlurryAvailable; nothing is built or sent when it fails.
        if (com.flurry.android.a.a()) {
            final Map<String, String> eventParams = new HashMap<>();
            eventParams.put("package_name", "com.mivorio.dev716166.app774631");
            // Null and empty values are left out, so the event then carries only package_name.
            if (activityType != null && !activityType.equals("")) {
                eventParams.put("activity_type", activityType);
            }
            com.flurry.android.a.a("page_view", eventParams);
        }
    }

    /**
     * Check if flurry is available to be used.
     *
     * @return available or not.
     */
    public static boolean isFlurryAvailable() {
        return com.flurry.android.a.a();
    }

    /**
     * End flurry session.
     */
    public static void endSession() {
        // Guarded like the other calls, so ending a session is a no-op when the check fails.
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    /**
     * Track banner ad impression.
     */
    public static void trackBannerImpression() {
        // Carries only the fixed package_name; no per-placement detail is recorded.
        if (com.flurry.android.a.a()) {
            final Map<String, String> eventParams = new HashMap<>();
            eventParams.put("package_name", "com.mivorio.dev716166.app774631");
            com.flurry.android.a.a("banner_ad", eventParams);
        }
    }
}
