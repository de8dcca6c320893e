package com.mivavel.FarmRecords;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that fills the screen with the given layout, ready for findViewById once built.
 */
public class FullscreenDialog extends Dialog {

    public FullscreenDialog(Context context, int layout) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(layout);
    }
}
