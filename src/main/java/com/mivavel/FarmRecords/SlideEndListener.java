/*
 * Applies the final visibility only when the slide ends, so a menu sliding shut stays drawn until
 * it is out of view.
 */
package com.mivavel.FarmRecords;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideEndListener extends AnimatorListenerAdapter {
    final SlidingMenuLinearLayout menu;
    private final int visibility;

    SlideEndListener(SlidingMenuLinearLayout menu, int visibility) {
        this.menu = menu;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        menu.setVisibility(visibility);
    }
}
