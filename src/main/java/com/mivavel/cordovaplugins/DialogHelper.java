package com.mivavel.cordovaplugins;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {


    /**
     * Creates a dialog to give the user options of continuing or canceling the action.
     *
     * @param context  the Context of the current state of the application or object
     * @param Title    the Title of the Alert Dialog
     * @param Message  the message of the Alert Dialog
     * @param yes_text text for the positive option
     * @param no_text  text for the negative option
     * @param yes      positive option
     * @param no       negative option
     */
    public static void showConfirmDialog(Context context, String Title,
                                         String Message, String yes_text, String no_text,
                                         DialogInterface.OnClickListener yes,
                                         DialogInterface.OnClickListener no) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();

        alertDialog.setTitle(Title);
        alertDialog.setMessage(Message);
        alertDialog.setCancelable(false);

        // Setting buttons
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, yes_text, yes);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, no_text, no);

        // Showing Alert Message
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }
}
