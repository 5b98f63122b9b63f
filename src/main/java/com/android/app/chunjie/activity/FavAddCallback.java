/*
 * Handles the confirm action of the dialog for adding a favorite. Empty text is refused with a
 * toast. Otherwise the text is stored, put into the activity's favorites, passed to sendSms, and
 * the dialog is closed before message 3 asks the list handler to refresh.
 */
package com.android.app.chunjie.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.android.app.chunjie.SmsItem;
import com.android.app.chunjie.database.DatabaseManager;
import com.android.app.chunjie.ui.OnSendListener;
import com.android.app.chunjie.ui.SmsSendDialog;
import com.android.app.open.util.ErrorLogger;

/**
 * 添加收藏回调
 * 
 */
final class FavAddCallback implements OnSendListener {
	private FavListActivity activity;

	FavAddCallback(FavListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSend(SmsSendDialog container, EditText edit) {
		try {
			String text = edit.getText().toString();
			if (text == null || text.length() == 0) {
				Toast.makeText(activity, "请输入内容", Toast.LENGTH_LONG).show();
			} else {
				long index = DatabaseManager.getDao().insertWithGeneratedId(text);
				SmsItem item = new SmsItem(index, text);
				// Index 0 puts the new favorite at the top of the shown list.
				activity.favorites.add(0, item);
				activity.sendSms(item);
				if (container != null) {
					container.dismiss();
				}
				activity.sendMessage(3);
			}
		} catch (Exception e) {
			// Any failure, including one from the database insert, is only logged, so the dialog
			// stays open if it happens before dismiss.
			ErrorLogger.log(e);
		}
	}
}
