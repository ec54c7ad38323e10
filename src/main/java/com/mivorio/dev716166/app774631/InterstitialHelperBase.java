/*
 * Base for interstitial ad helpers that run a caller's continuation at a moment chosen by
 * getAdState(): before showing, after showing, after a failure or after a click, compared against
 * ContinueMode constants. show stores the callback, subclasses report events through onAdFailed
 * and onAdClicked, and runPendingAction runs the callback and clears it, so later triggers for the
 * same show find nothing to run. Each trigger also calls AdBannerHelper.resume(). Static audio
 * fields are shared with AudioServiceReceiver.
 */
package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    private Runnable pendingAction;
    static boolean audioPaused;
    static AudioItem pendingAudioItem;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;

    /**
     * Clears the callback after running it, so that when several triggers fire for one show the
     * continuation runs just once.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    boolean shouldShow = true;

    protected abstract boolean isReady();
    protected abstract boolean isLoaded();
    protected abstract void load();
    protected abstract int getAdState();
    protected abstract boolean canShowAd(Activity activity);

    protected void onAdClosed() {}
    /**
     * Runs the continuation in AFTER_FAILURE and AFTER_CLICK modes, so a click-waiting caller is
     * not left stuck when the ad fails.
     */
    protected final void onAdFailed() {
        if (getAdState() == ContinueMode.AFTER_FAILURE || getAdState() == ContinueMode.AFTER_CLICK) {
            runPendingAction();
        }
        AdBannerHelper.resume();
    }
    protected final void onAdClicked() {
        if (getAdState() == ContinueMode.AFTER_CLICK) {
            runPendingAction();
        }
        AdBannerHelper.resume();
    }

    /**
     * Stores the callback and returns isLoaded(); this method does not display the ad itself. In
     * BEFORE_SHOW mode the callback runs at once. If nothing is loaded, or the mode is AFTER_SHOW,
     * runPendingAction is called again, which is then a no-op when the callback already ran. For
     * example, with BEFORE_SHOW and no ad loaded, the callback runs once and false is returned.
     */
    public final boolean show(Runnable callback) {
        pendingAction = callback;
        if (getAdState() == ContinueMode.BEFORE_SHOW) {
            runPendingAction();
            AdBannerHelper.resume();
        }
        boolean result = isLoaded();
        if (!result || getAdState() == ContinueMode.AFTER_SHOW) {
            runPendingAction();
            AdBannerHelper.resume();
        }
        return result;
    }

    /**
     * When the state extra names Paused and audioPaused is set, keeps the parcelable audio item in
     * pendingAudioItem and clears the flag, so only the first such broadcast is kept. The state
     * must name an AudioPlayer.State constant, because valueOf throws otherwise.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String state = intent.getStringExtra("");
                    switch (AudioPlayer.State.valueOf(state)) {
                        case Paused:
                            if (InterstitialHelperBase.audioPaused) {
                                InterstitialHelperBase.pendingAudioItem = intent.getParcelableExtra("");
                                InterstitialHelperBase.audioPaused = false;
                            }
                        break;

                        default:
                        {

                        }
                    }
                }
            }
        }
    }
}
