package com.mivavel.FarmRecords;

import android.view.View;
import android.widget.ImageView;

/**
 * A page button of the option menus. The button carries this holder as its tag, so a click tells
 * MainMenuController which page it asks for.
 */
class MenuItemHolder {
    final MainMenuController owner;
    final ImageView button;
    final String label;

    MenuItemHolder(MainMenuController owner, ImageView button, String label) {
        this.owner = owner;
        this.button = button;
        this.label = label;
        button.setTag(this);
    }

    void setClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    void clearClickListener() {
        button.setOnClickListener(null);
    }
}
