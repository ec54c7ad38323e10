package com.mivorio.dev716166.app774631;

import android.app.Application;

/**
 * The application: keeps the running instance and starts the analytics session.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    /**
     * @return the running application.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.flurry.android.a.start(this, new AppLaunchListener());
    }
}
