package com.mivorio.dev716166.app774631;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
final class ContinueMode {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int AFTER_CLICK = 2;
    static final int AFTER_FAILURE = 3;

    private ContinueMode() {
    }
}
