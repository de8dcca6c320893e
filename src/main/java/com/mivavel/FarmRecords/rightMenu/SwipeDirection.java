package com.mivavel.FarmRecords.rightMenu;

/**
 * Swipe directions: left-to-right, right-to-left, top-to-bottom, bottom-to-top, or none yet.
 */
public enum SwipeDirection {
	LR,RL,TB,BT,
        None
}
