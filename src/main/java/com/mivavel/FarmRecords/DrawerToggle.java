/*
 * Hands the activity, drawer layout, indicator image and the open and close accessibility text ids
 * straight to ActionBarDrawerToggle, adding nothing besides keeping owner.
 */
package com.mivavel.FarmRecords;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;

/**
 * The action bar's drawer indicator for the left drawer.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    final FarmRecords owner;

    DrawerToggle(FarmRecords owner, Activity activity, DrawerLayout drawerLayout, int drawerImage, int openText, int closeText) {
        super(activity, drawerLayout, drawerImage, openText, closeText);
        this.owner = owner;
    }
}
