/*
 * Adapter for the message list of TypeMSActivity. Each row shows an SmsItem's content, read from
 * the activity's messageList rather than from the adapter's own item list. The inflated row is
 * kept per position in viewCache and returned as is on later calls.
 */
package com.android.app.chunjie.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.app.chunjie.R;
import com.android.app.chunjie.SmsItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信列表适配器
 * 
 */
final class MessageAdapter extends ArrayAdapter {
	/**
	 * Maps a list position to its inflated row; a cached row keeps the text it was built with, so
	 * TypeMSActivity clears this map when it replaces the list.
	 */
	public Map viewCache;
	private TypeMSActivity activity;
	private Context context;

	public MessageAdapter(TypeMSActivity activity, Context context, List reports) {
		super(context, 0, reports);
		viewCache = new HashMap();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SmsItem item = null;
		item = (SmsItem) activity.messageList.get(position);
		// 按位置缓存视图
		if (viewCache.get(position) != null) {
			convertView = (View) viewCache.get(position);
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_entry, null);
			TextView txtContent = (TextView) convertView.findViewById(R.id.txtContent);
			String content = item.getContent();
			txtContent.setText(content);
			viewCache.put(position, convertView);
		}
		return convertView;
	}
}
