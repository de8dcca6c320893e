/*
 * A ScrollView whose height comes from the display rather than from its parent, while its width
 * still comes from the measure spec.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.mivavel.FarmRecords.AppUtils;

public class ExpandableScrollView extends ScrollView {

	private final String controlTag = "message_pane_control";
	private Display display;
	private int windowLocation[];
	public ExpandableScrollView(Context context, AttributeSet attrs){
		super(context,attrs);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The display is fetched once here and its height is read again on every measure.
		display = wm.getDefaultDisplay();
		windowLocation = new int[2];
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	    int width = MeasureSpec.getSize(widthMeasureSpec);
	    int height = MeasureSpec.getSize(heightMeasureSpec);
	    float density=AppUtils.density/160.0F;
	    
	    //height is the display height less 430dp
	    int mH = AppUtils.dpToPx(430);
	    // The height spec is ignored. For example, if dpToPx(430) yields 1290 on a 1920-pixel
	    // display, the view measures 630 pixels tall.
	    setMeasuredDimension(width,display.getHeight()-mH);
	}

}
