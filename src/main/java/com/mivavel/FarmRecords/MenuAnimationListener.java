/*
 * Listens to a SlideMenuController slide. At the start it raises every sliding view and then the
 * header to the front. At the end it sets the menu to GONE after a hide and clears the
 * controller's animating flag, so showMenu accepts the next toggle.
 */
package com.mivavel.FarmRecords;

import android.animation.Animator;
import android.view.View;

class MenuAnimationListener implements Animator.AnimatorListener {
	
	final SlideMenuController controller;
	private final boolean hideOnEnd;
	private final View menuView;

	MenuAnimationListener(SlideMenuController controller, boolean hideOnEnd, View menuView) {
		this.controller = controller;
		this.hideOnEnd = hideOnEnd;
		this.menuView = menuView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Only a hide sets the menu to GONE.
		if (hideOnEnd)
            menuView.setVisibility(View.GONE);
        controller.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
        for(Object slidingView:controller.slidingViews){
            ((View)slidingView).bringToFront();
        }
        // Raised last so the header sits above the option menus.
        controller.activity.findViewById(R.id.argoPlanHeader).bringToFront();
	}
}
