/*
 * Whenever a() is called, the package name goes to com.flurry.android.a twice, first as a plain
 * key/value pair and then inside an "app_launch" event map.
 */
package com.mivorio.dev716166.app774631;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry listener that records the app launch.
 */
final class AppLaunchListener implements com.flurry.android.b {
    @Override
    public final void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev716166.app774631");
        final Map<String, String> eventParams = new HashMap<>();
        eventParams.put("package_name", "com.mivorio.dev716166.app774631");
        com.flurry.android.a.a("app_launch", eventParams);
    }
}
