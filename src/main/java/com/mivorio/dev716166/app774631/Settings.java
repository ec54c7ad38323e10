package com.mivorio.dev716166.app774631;

/**
 * Singleton class.
 */
public final class Settings {

    /**
     * Local internal constructor. Used by holder instance.
     */
    private Settings() {
    }

    /**
     * Inner class to hold the singleton instance.
     */
    static final class SettingsHolder {

        /**
         * Singleton instance.
         */
        public static final Settings instance = new Settings();
    }
}
