// Stands in for the support library's ActionBarDrawerToggle: the drawer image as the action bar's home indicator.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    final Activity activity;
    final int drawerImageRes;
    final int openDescRes;
    final int closeDescRes;

    /**
     * The drawer layout argument is dropped here, whereas the support library's toggle keeps it to
     * open and close the drawer from the home button.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
        this.activity = activity;
        this.drawerImageRes = drawerImageRes;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(enabled);
            bar.setHomeAsUpIndicator(enabled ? drawerImageRes : 0);
        }
    }

    public void onDrawerOpened(View drawer) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setHomeActionContentDescription(closeDescRes);
        }
    }

    public void onDrawerClosed(View drawer) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setHomeActionContentDescription(openDescRes);
        }
    }
}
