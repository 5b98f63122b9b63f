/*
 * Retry action for the status panel: asks TypeMSActivity again for its current page, without a
 * search term.
 */
package com.android.app.chunjie.activity;

final class TypeMSReloadTask implements Runnable {
	private TypeMSActivity activity;

	TypeMSReloadTask(TypeMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadMessages(null);
	}
}
