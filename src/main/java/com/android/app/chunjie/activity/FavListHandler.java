/*
 * Runs list updates that the favorite callbacks request by message code: 1 after a delete, 2 after
 * an edit and 3 after an add. Each one refreshes the adapter and shows a toast, and unknown codes
 * are ignored.
 */
package com.android.app.chunjie.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 收藏列表Handler
 * 
 */
final class FavListHandler extends Handler {
	private FavListActivity activity;

	FavListHandler(FavListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		/** 删除收藏短信 */
		case 1:
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity, "成功删除短信", Toast.LENGTH_LONG).show();
			break;
		/** 修改收藏短信 */
		case 2:
			// Unlike case 1, the adapter's viewCache is emptied before the refresh, so rows are
			// built again from the changed items.
			activity.adapter.viewCache.clear();
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity, "成功创建短信", Toast.LENGTH_LONG).show();
			break;
		/** 添加收藏短信 */
		case 3:
			activity.adapter.viewCache.clear();
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity, "成功创建短信", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
