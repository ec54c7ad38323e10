package com.mivorio.dev716166.app774631;

/**
 * Singleton class.
 */
public final class Prefs {

    /**
     * Local internal constructor. Used by holder instance.
     */
    private Prefs() {
    }

    /**
     * Inner class to hold the singleton instance.
     */
    static final class PrefsHolder {

        /**
         * Singleton instance.
         */
        public static final Prefs instance = new Prefs();
    }
}
