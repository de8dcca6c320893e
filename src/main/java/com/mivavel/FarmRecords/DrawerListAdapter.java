package com.mivavel.FarmRecords;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The left drawer's entries, one text row each.
 */
class DrawerListAdapter extends ArrayAdapter<String> {

    DrawerListAdapter(Context context, int layout, int textViewId, List items) {
        super(context, layout, textViewId, items);
    }
}
