package com.android.app.chunjie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.app.chunjie.activity.OnTimerSendMSActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class TimedSendTest extends AppTestCase {

	/** The host's contacts: 1 张三 with two numbers, 2 李四 with none. */
	public static class HostContacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] p, String sel, String[] args, String o) {
			if (uri.equals(Phone.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] { Phone.NUMBER });
				if (sel.equals(Phone.CONTACT_ID + " = ?") && args[0].equals("1")) {
					c.addRow(new Object[] { "13800000000" });
					c.addRow(new Object[] { "88886666" });
				}
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER });
			String id = uri.getLastPathSegment();
			c.addRow(new Object[] { id, id.equals("1") ? "张三" : "李四", id.equals("1") ? 1 : 0 });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private static void pick(Activity activity, int contact) {
		activity.findViewById(R.id.pickContacts).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(Contacts.CONTENT_URI, pick.intent.getData());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "" + contact)));
	}

	private static AlertDialog time(Activity activity) {
		activity.findViewById(R.id.txtTime).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void timedSendFillsContentRecipientsAndTime() {
		Robolectric.buildContentProvider(HostContacts.class).create("com.android.contacts");
		OnTimerSendMSActivity a = start(OnTimerSendMSActivity.class,
				new Intent().putExtra("msg", new SmsItem(3, "新年快乐")));
		assertEquals("新年快乐", text(a, R.id.editSMS));
		((TextView) a.findViewById(R.id.editPhone)).setText("10086");
		pick(a, 1);
		pick(a, 2);
		assertEquals("10086;张三<13800000000>", text(a, R.id.editPhone));

		AlertDialog dialog = time(a);
		assertEquals("2016年02月07日 23:50", shadowOf(dialog).getTitle().toString());
		((DatePicker) dialog.findViewById(R.id.DatePickerDate)).updateDate(2017, 0, 28);
		((TimePicker) dialog.findViewById(R.id.DatePickerTime)).setHour(8);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2017年01月28日 08:50", text(a, R.id.txtTime));
		time(a).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(a, R.id.txtTime));

		a = start(OnTimerSendMSActivity.class, new Intent());
		assertEquals("", text(a, R.id.editSMS));
	}
}
