package com.mivavel.FarmRecords;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * An option menu that slides open and shut: the top menu by topOffset out from under the header,
 * the bottom menu by bottomOffset up from the bottom edge.
 */
public class SlidingMenuLinearLayout extends LinearLayout {

    public SlidingMenuLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A menu that ends VISIBLE opens and any other ends shut: "down" opens a top menu and shuts a
     * bottom one, "up" the reverse. The visibility is set when the slide ends.
     */
    public void animateSlide(ArrayList exclusion, View anchor, String direction, int visibility) {
        boolean opening = visibility == View.VISIBLE;
        boolean topMenu = direction.equals("down") == opening;
        float shut = topMenu ? -MainMenuController.topOffset : MainMenuController.bottomOffset;
        setVisibility(View.VISIBLE);
        bringToFront();
        ObjectAnimator slide = ObjectAnimator.ofFloat(this, "translationY", opening ? shut : 0, opening ? 0 : shut);
        slide.addListener(new SlideEndListener(this, visibility));
        slide.setDuration(300).start();
    }
}
