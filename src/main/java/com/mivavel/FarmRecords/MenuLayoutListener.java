/*
 * Defers a slide until the newly visible menu has been laid out, since slide reads its measured
 * size, then unregisters itself so the slide runs once.
 */
package com.mivavel.FarmRecords;

import android.view.View;
import android.view.ViewTreeObserver;

class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SlideMenuController controller;
	private final View target;
	private final String direction;

	MenuLayoutListener(SlideMenuController controller, View target, String direction) {
		this.controller = controller;
		this.target = target;
		this.direction = direction;
	}

	@Override
	public void onGlobalLayout() {
		controller.slide(target, direction, false);
        final ViewTreeObserver observer = target.getViewTreeObserver();

        observer.removeGlobalOnLayoutListener(this);
	}
}
