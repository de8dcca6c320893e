/*
 * Classifies a touch gesture by how far it has moved from the down point, and exposes the result
 * through isSwiping and getDirection. The direction resets on each down event and keeps its last
 * value after the finger lifts.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.view.MotionEvent;
import android.view.View;

public  class SwipeTouchListener implements View.OnTouchListener {
  

    private SwipeDirection direction = SwipeDirection.None;
    /**
     * Horizontal movement is checked first, so a gesture past both thresholds counts as
     * horizontal.
     */
    int horizontalThreshold=40;
    int verticalThreshold=80;
    
    public boolean isSwiping() {
        return (direction!=SwipeDirection.None);
    }

    public SwipeDirection getDirection() {
        return direction;
    }

    private float startX;
    private float currentX;
    private float startY;
    private float currentY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
   	 // Down, up and other actions return false. Moves return true unless they cross only the
   	 // vertical threshold.
   	 boolean ret=false;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                startX = event.getX();
                startY = event.getY();
                direction = SwipeDirection.None;
                break;
            }

            case MotionEvent.ACTION_UP: {

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                currentX = event.getX();
                currentY = event.getY();

                // Deltas are start minus current. Moving from x 100 to x 150 gives -50, which is
                // past 40, so the direction becomes LR.
                float deltaX = startX - currentX;
                float deltaY = startY - currentY;

               if(Math.abs(deltaX)>horizontalThreshold){
                    if (deltaX < 0) {
                          direction = SwipeDirection.LR;
                        ret=true;
                        break;
                    }
                    if (deltaX > 0) {
                        direction = SwipeDirection.RL;
                        ret=true;
                        break;
                    }
                }else if(Math.abs(deltaY)>verticalThreshold){
                	// vertical swipes are not consumed
                	if (deltaY < 0) {
                        direction = SwipeDirection.TB;
                      break;
                  }
                  if (deltaY > 0) {
                      direction = SwipeDirection.BT;
                      break;
                  }
                }
            	// Reached when a move stays within both thresholds, so small moves are consumed
            	// and the direction keeps its previous value.
            	ret=true;

            }
        }

        return ret;
    }
}
