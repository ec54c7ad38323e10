package com.mivorio.dev716166.app774631;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Animation start callback.
 */
final class AnimationStarter implements Runnable {

    /**
     * Weak so a pending run does not keep a detached view alive; it may be cleared before run.
     */
    private final WeakReference<View> viewRef;
    private final Animation animation;

    /**
     * Create new instance that starts given animation on a given view.
     *
     * @param view      view to start animation on.
     * @param animation animation to start.
     */
    public AnimationStarter(final View view, final Animation animation) {
        viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        final View view = viewRef.get();
        // Skips quietly if the view was collected, no animation was given, or the view is GONE by
        // the time this runs.
        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
