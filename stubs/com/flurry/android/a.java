package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK, which can't be had here, under the names that the app
 * calls. It keeps the session state and the properties, and logs every event to android.util.Log
 * under the tag "Flurry". Nothing is sent anywhere.
 */
public final class a {

    private static final String TAG = "Flurry";
    private static boolean sessionActive;
    private static final Map<String, String> properties = new HashMap<>();

    private a() {
    }

    /**
     * Starts a session and tells the listener that it has started.
     */
    public static void start(Context context, b listener) {
        sessionActive = true;
        Log.i(TAG, "session started: " + context.getPackageName());
        if (listener != null) {
            listener.a();
        }
    }

    /**
     * @return whether a session is running, so that events can be logged.
     */
    public static boolean a() {
        return sessionActive;
    }

    /**
     * Logs an event with its parameters.
     */
    public static void a(String event, Map<String, String> params) {
        Log.i(TAG, "event: " + event + " " + params);
    }

    /**
     * Sets a property that belongs to the whole session.
     */
    public static void a(String name, String value) {
        properties.put(name, value);
        Log.i(TAG, "property: " + name + "=" + value);
    }

    /**
     * Ends the session.
     */
    public static void b() {
        sessionActive = false;
        Log.i(TAG, "session ended: " + properties);
    }
}
