package com.android.app.chunjie.ui;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Cancelling clears the target field, so a cancelled pick leaves no time text behind.
 */
final class ClearTextClickListener implements android.content.DialogInterface.OnClickListener
{
    private final TextView target;
    private DateTimePickerDialog dialog;
    ClearTextClickListener(DateTimePickerDialog datetimepickerdialog, TextView textview)
    {
        dialog = datetimepickerdialog;
        target = textview;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        target.setText("");
    }
}
