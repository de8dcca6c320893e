package com.mivavel.FarmRecords;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

/**
 * Shown on the first start with the screen locked to portrait. Closing it stores that it was seen
 * and unlocks rotation.
 */
class WalkThroughDialog extends Dialog {
    final FarmRecords owner;

    WalkThroughDialog(FarmRecords owner) {
        super(owner);
        this.owner = owner;
        setTitle("Welcome");
        TextView text = new TextView(owner);
        text.setPadding(32, 32, 32, 32);
        text.setText("Tap the logo to open the page menus.\nThe left button opens the page's options.\nThe chat button opens your conversations.");
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        owner.disableWalkThrough();
        owner.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
}
