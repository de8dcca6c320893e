// Stands in for the support library's DrawerLayout: the first child is the content, the others are drawers shown over it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    DrawerListener listener;
    View openDrawer;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Drawers are chosen by position and hidden outright here; the support library chooses
        // them by layout gravity and moves closed ones off screen.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void openDrawer(View drawer) {
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        openDrawer = drawer;
        if (listener != null) {
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(View drawer) {
        drawer.setVisibility(GONE);
        openDrawer = null;
        if (listener != null) {
            listener.onDrawerClosed(drawer);
        }
    }

    // A touch beside the open drawer closes it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (openDrawer != null && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() > openDrawer.getRight()) {
            closeDrawer(openDrawer);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawer);

        void onDrawerClosed(View drawer);
    }
}
