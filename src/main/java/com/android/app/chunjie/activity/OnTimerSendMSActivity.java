/*
 * Screen for writing a message to send at a chosen time. It may prefill the text from an SmsItem
 * passed as the msg extra, and it opens a date-time dialog on the time label. The pick button
 * starts ACTION_PICK on contacts with request code 10. onActivityResult handles only that code
 * with RESULT_OK and turns the picked contacts into entries in the recipient field.
 */
package com.android.app.chunjie.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.app.chunjie.BaseActivity;
import com.android.app.chunjie.R;
import com.android.app.chunjie.SmsItem;
import com.android.app.chunjie.ui.DateTimePickerDialog;
import com.android.app.open.util.AppOpenUtil;

/**
 * 定时发送短信界面
 * 
 */
public class OnTimerSendMSActivity extends BaseActivity implements View.OnClickListener {
	/** 短信内容 */
	private EditText contentEdit;
	private ImageButton pickContactButton;
	private EditText phoneEdit;
	private TextView timeView;
	/**
	 * Set to the contact-pick request code once a pick result has been handled.
	 */
	private int pickRequestCode;
	/** 默认时间 */
	private String defaultTime = "2016年02月07日 23:50";

	/**
	 * 装入视图
	 */
	@Override
	public final void initViews() {
		contentEdit = (EditText) this.findViewById(R.id.editSMS);
		pickContactButton = (ImageButton) this.findViewById(R.id.pickContacts);
		phoneEdit = (EditText) this.findViewById(R.id.editPhone);
		timeView = (TextView) this.findViewById(R.id.txtTime);
		// The msg extra is optional; without it the content field keeps what the layout gives it.
		SmsItem item = (SmsItem) this.getIntent().getSerializableExtra("msg");
		if (item != null) {
			AppOpenUtil.setText(contentEdit, item.getContent());
		}
		pickContactButton.setOnClickListener(this);
		timeView.setClickable(true);
		timeView.setOnClickListener(this);
	}

	/**
	 * 装入布局
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.send_on_timer;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			// 获得通讯录
			switch (requestCode) {
			case 10:
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						// managedQuery leaves the cursor to the activity's lifecycle, which is why
						// it is not closed here, unlike the phones cursor below.
						Cursor cursor = this.managedQuery(uri, null, null, null, null);
						StringBuffer recipient = new StringBuffer();
						// Text already in the phone field is kept, so repeated picks add to the
						// recipient list.
						String phone = phoneEdit.getText().toString();
						if (phone != null && phone.length() > 0) {
							recipient.append(phone);
						}
						ContentResolver resolver = this.getContentResolver();
						while (cursor.moveToNext()) {
							String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
							String isPhoneStr = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
							String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
							// 获取该联系人的手机号码
							String number = null;
							// Only contacts flagged as having a number are queried; the others
							// leave number null and are skipped.
							if (isPhoneStr.equalsIgnoreCase("1")) {
								Cursor phones = resolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] { id }, null);
								// 取得电话号码(可能存在多个号码)
								while (phones.moveToNext()) {
									// An 11-digit number ends the loop early; otherwise number
									// ends up holding the last number returned, whatever its
									// length.
									number = phones.getString(phones.getColumnIndex(Phone.NUMBER));
									// 只是要手机号码
									if (number.length() == 11) {
										break;
									}
								}
								phones.close();
							}
							if (number != null) {
								if (recipient.length() > 0) {
									recipient.append(";");
								}
								// Entries are separated by semicolons, so existing text A plus one
								// picked contact gives A;name<number>.
								recipient.append(name + "<" + number + ">");
							}
						}
						pickRequestCode = 10;
						phoneEdit.setText(recipient.toString());
					}
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// The superclass still receives every result, whatever its codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		/** 选取联系人 */
		case R.id.pickContacts:
			intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			this.startActivityForResult(intent, 10);
			break;
		case R.id.txtTime:
			// The dialog is built with defaultTime and given timeView before it is shown.
			new DateTimePickerDialog(this, defaultTime).showDialog(timeView).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Activity回收时的动作
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
