/*
 * Saves an edited favorite. Non-empty dialog text is written to the database under the item's
 * message id and copied into the same SmsItem the list shows. Message 2 then tells the list
 * handler to redraw.
 */
package com.android.app.chunjie.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.android.app.chunjie.SmsItem;
import com.android.app.chunjie.database.DatabaseManager;
import com.android.app.chunjie.ui.OnSendListener;
import com.android.app.chunjie.ui.SmsSendDialog;

/**
 * 更新收藏回调
 * 
 */
final class FavEditCallback implements OnSendListener {
	private final SmsItem item;
	private FavListActivity activity;

	FavEditCallback(FavListActivity activity, SmsItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onSend(SmsSendDialog container, EditText edit) {
		String text = edit.getText().toString();
		if (text == null || text.length() == 0) {
			Toast.makeText(activity, "请输入内容", Toast.LENGTH_LONG).show();
		} else {
			long messageId = item.getMessageId();
			DatabaseManager.getDao().update(messageId + "", text);
			// Updating the shared item in place lets the list show the new text without reloading
			// from the database.
			item.setContent(text);
			container.dismiss();
			activity.sendMessage(2);
		}
	}
}
