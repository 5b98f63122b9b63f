package com.android.app.chunjie.ui;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Reads formattedTime at click time, so the field receives the value last shown in the title.
 */
final class ApplyTextClickListener implements android.content.DialogInterface.OnClickListener {

	private final TextView target;
	private DateTimePickerDialog dialog;

	ApplyTextClickListener(DateTimePickerDialog datetimepickerdialog,
			TextView textview) {
		dialog = datetimepickerdialog;
		target = textview;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		target.setText(dialog.formattedTime);
	}
}
