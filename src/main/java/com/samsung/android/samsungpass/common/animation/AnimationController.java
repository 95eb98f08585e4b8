/*
 * Fades a view in from transparent to opaque over 400 ms after making it visible. play applies
 * this to the illustration view and then to each text in turn, so all of them start fading
 * together.
 */
package com.samsung.android.samsungpass.common.animation;

import android.view.View;

import com.altamirasoft.path_animation.PathLineAnimationView;

/**
 * Plays an empty-state illustration: the illustration and the texts beside it fade in together.
 */
public class AnimationController {
    private static final AnimationController INSTANCE = new AnimationController();

    public static AnimationController getInstance() {
        return INSTANCE;
    }

    public void play(int rawResId, PathLineAnimationView view, View... texts) {
        fadeIn(view);
        for (View text : texts) {
            fadeIn(text);
        }
    }

    private static void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        // The alpha is set to 0 before the animation, so a view that was already showing also
        // restarts its fade from transparent.
        view.animate().alpha(1f).setDuration(400L).start();
    }
}
