/*
 * Tests InterstitialHelperBase through the nested Interstitial subclass, whose continue mode and
 * loaded flag are fixed at construction. show(action) is checked for each mode: it either runs the
 * action at once or holds it. onAdClicked and onAdFailed are checked to release a held action
 * once, and only in the modes that wait for that event. runs counts how often the shared action
 * has run within a test. The last test drives AudioServiceReceiver directly and reads the static
 * audioPaused flag.
 */
package com.mivorio.dev716166.app774631;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of InterstitialHelperBase, through a subclass whose ad state the test sets. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /**
     * isReady and isLoaded both report loaded, load does nothing and canShowAd always allows, so
     * only the mode and the loaded flag vary.
     */
    static class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean loaded;

        Interstitial(int state, boolean loaded) {
            this.state = state;
            this.loaded = loaded;
        }

        @Override
        protected boolean isReady() {
            return loaded;
        }

        @Override
        protected boolean isLoaded() {
            return loaded;
        }

        @Override
        protected void load() {
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean canShowAd(Activity activity) {
            return true;
        }
    }

    /**
     * A one-element array lets the lambda increment a count it captures.
     */
    private final int[] runs = new int[1];
    private final Runnable action = () -> runs[0]++;

    @Test
    public void showRunsTheActionAtOnceUnlessItWaitsForTheAd() {
        // When the ad is not loaded, show returns false and runs the action at once, even in
        // AFTER_CLICK mode.
        assertFalse(new Interstitial(ContinueMode.AFTER_CLICK, false).show(action));
        assertEquals(1, runs[0]);
        // When the ad is loaded, BEFORE_SHOW and AFTER_SHOW still run the action inside show,
        // taking the count to 2 and then 3.
        assertTrue(new Interstitial(ContinueMode.BEFORE_SHOW, true).show(action));
        assertEquals(2, runs[0]);
        assertTrue(new Interstitial(ContinueMode.AFTER_SHOW, true).show(action));
        assertEquals(3, runs[0]);
        // AFTER_CLICK and AFTER_FAILURE hold the action, so the count stays at 3.
        assertTrue(new Interstitial(ContinueMode.AFTER_CLICK, true).show(action));
        assertTrue(new Interstitial(ContinueMode.AFTER_FAILURE, true).show(action));
        assertEquals(3, runs[0]);
    }

    @Test
    public void aClickOrAFailureRunsTheWaitingActionOnce() {
        Interstitial afterClick = new Interstitial(ContinueMode.AFTER_CLICK, true);
        afterClick.show(action);
        afterClick.onAdClicked();
        // A second click finds nothing held, so the count stays at 1.
        afterClick.onAdClicked();
        assertEquals(1, runs[0]);
        afterClick.show(action);
        // In AFTER_CLICK mode a failure also releases the held action, taking the count from 1 to
        // 2.
        afterClick.onAdFailed();
        assertEquals(2, runs[0]);

        Interstitial afterFailure = new Interstitial(ContinueMode.AFTER_FAILURE, true);
        afterFailure.show(action);
        // In AFTER_FAILURE mode a click releases nothing.
        afterFailure.onAdClicked();
        assertEquals(2, runs[0]);
        afterFailure.onAdFailed();
        // Only the first failure runs the action, so the count ends at 3.
        afterFailure.onAdFailed();
        assertEquals(3, runs[0]);
    }

    @Test
    public void audioReceiverTakesOnlyThePausedBroadcastThatItWaitsFor() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // audioPaused is static, so the test sets it first; the broadcast with action "other" must
        // leave it set.
        InterstitialHelperBase.audioPaused = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.audioPaused);

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.audioPaused);
    }
}
