package com.mivavel.FarmRecords;

import android.view.View;
import android.widget.AdapterView;

/**
 * Asks the page to show the menu of the clicked drawer entry.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final FarmRecords owner;

    DrawerItemClickListener(FarmRecords owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition skips the header row, which is counted in position.
        owner.nativeCallbacks.showMenu((String) parent.getItemAtPosition(position));
    }
}
