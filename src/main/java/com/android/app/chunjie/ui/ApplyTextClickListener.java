/*
 * Dialog button handler that copies the date-time dialog's current formatted value into a text
 * view when clicked.
 */
package com.android.app.chunjie.ui;

import android.content.DialogInterface;
import android.widget.TextView;

final class ApplyTextClickListener implements DialogInterface.OnClickListener {

	private final TextView target;
	private DateTimePickerDialog dialog;

	ApplyTextClickListener(DateTimePickerDialog dialog, TextView target) {
		this.dialog = dialog;
		this.target = target;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		// formattedTime is filled by onDateChanged, which showDialog calls once right after
		// showing, so a click without any picker edit still applies the seeded value.
		target.setText(dialog.formattedTime);
	}
}
