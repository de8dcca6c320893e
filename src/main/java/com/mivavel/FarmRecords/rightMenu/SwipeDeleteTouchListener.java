/*
 * Builds on the parent swipe listener. After the parent has handled each touch, a finger lift that
 * ends a sideways swipe is mapped to the list row under it and handed to the delete callback. The
 * same object also listens to scrolling, and that sets the paused flag that blocks deletion.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

//deletes the rows swiped sideways that the callback allows, not while the list scrolls
class SwipeDeleteTouchListener extends SwipeTouchListener implements AbsListView.OnScrollListener {
	private final ListView listView;
	private final DeleteCallback callback;
	private boolean paused = false;

	SwipeDeleteTouchListener(ListView listView, DeleteCallback callback) {
		this.listView = listView;
		this.callback = callback;
	}

	/**
	 * Returns this same object, so registering it as the list's scroll listener shares the paused
	 * flag with the touch handling.
	 */
	AbsListView.OnScrollListener makeScrollListener() {
		return this;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The parent sees the event first, so the direction is read only after it has handled this
		// touch; its return value is passed back unchanged.
		boolean ret = super.onTouch(v, event);
		if (event.getAction() == MotionEvent.ACTION_UP && !paused
				&& (getDirection() == SwipeDirection.LR || getDirection() == SwipeDirection.RL)) {
			// A lift between or below the rows gives INVALID_POSITION, and then nothing is
			// deleted.
			int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
			if (position != ListView.INVALID_POSITION && callback.canDelete(position)) {
				callback.onDelete(listView, new int[]{position});
			}
		}
		return ret;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger-driven scroll pauses deletion; a fling or the idle state clears the flag
		// again.
		paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
