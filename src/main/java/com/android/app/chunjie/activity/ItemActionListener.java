/*
 * Routes clicks on the four action buttons of an expanded message row to the matching
 * TypeMSActivity method, always for the one SmsItem this listener was built with; any other view
 * id is ignored.
 */
package com.android.app.chunjie.activity;

import android.view.View;

import com.android.app.chunjie.R;
import com.android.app.chunjie.SmsItem;

/**
 * 项目操作监听
 * 
 */
public final class ItemActionListener implements View.OnClickListener {
	private TypeMSActivity activity;
	private SmsItem item;

	public ItemActionListener(TypeMSActivity activity, SmsItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.footerBtnSend:
			activity.sendSms(item);
			break;
		case R.id.footerBtnForward:
			activity.forwardSms(item);
			break;
		case R.id.footerBtnCopy:
			activity.copySms(item);
			break;
		case R.id.footerBtnFavorite:
			activity.favoriteSms(item);
			break;
		}
	}
}
