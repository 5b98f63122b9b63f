/*
 * Listens for broadcasts and, when the action equals "com.dream.update", asks Service.bindOrStart
 * to run "updateVersion", swallowing any exception it throws.
 */
package com.android.app.chunjie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.app.open.util.ValueUtil;
import com.android.app.spring.Service;

public class AppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ValueUtil.isEqual(intent.getAction(), "com.dream.update")) {// 检查更新
			try {
				Service.bindOrStart(context, "updateVersion");
			} catch (Exception e) {

			}
		}
	}

}
