/*
 * Dialog button handler that empties the target text view when clicked, so any date-time shown
 * there is discarded.
 */
package com.android.app.chunjie.ui;

import android.content.DialogInterface;
import android.widget.TextView;

final class ClearTextClickListener implements DialogInterface.OnClickListener
{
    private final TextView target;
    private DateTimePickerDialog dialog;
    ClearTextClickListener(DateTimePickerDialog dialog, TextView target)
    {
        this.dialog = dialog;
        this.target = target;
    }

    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // An empty string, not null, is set, so the view keeps a non-null text that shows nothing.
        target.setText("");
    }
}
