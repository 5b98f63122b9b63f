/*
 * Drives the favourites screen. It covers stored favourites listed newest first, the empty-state
 * add button, creating a favourite through the dialog with and without sending, and each row's
 * send, copy, edit and delete actions. Storage is checked by opening the screen again and reading
 * back what the DAO returns. Dialogs are taken from Robolectric's latest-dialog shadow, so each
 * step relies on the most recent dialog being the one under test.
 */
package com.android.app.chunjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.chunjie.activity.FavListActivity;
import com.android.app.chunjie.database.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class FavouritesTest extends AppTestCase {

	/**
	 * Asserts that the latest dialog is showing and has the expected title, then types the content
	 * into it. It returns that same dialog so the caller can click its buttons.
	 */
	private static Dialog dialog(String title, String content) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(title, ((TextView) d.findViewById(R.id.ConfigTitle)).getText().toString());
		((EditText) d.findViewById(R.id.SendContent)).setText(content);
		return d;
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted before the next assertion reads
		// the dialog or the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(ListView list, int pos) {
		return rowText(list, pos, R.id.listitem_message_content);
	}

	/** Opens the favourites tab; given texts are stored in that order through the app's DAO, then it is opened again. */
	private static ListView open(String... stored) {
		// The first start happens before any save. The saved rows are seen only through the
		// second, recursive open with no arguments, which builds a new activity and returns its
		// list. Ids are the texts' hash codes, so equal texts share an id.
		FavListActivity fav = start(FavListActivity.class, new Intent());
		for (String s : stored) {
			DatabaseManager.getDao().save(new SmsItem(s.hashCode(), s));
		}
		return stored.length == 0 ? fav.findViewById(R.id.favListView) : open();
	}

	@Test
	public void storedFavouritesOpenNewestFirst() {
		// a, b and c are saved in that order, so position 0 shows c and position 2 shows a.
		ListView list = open("a", "b", "c");
		assertEquals(3, rows(list));
		assertEquals("c", text(list, 0));
		assertEquals("a", text(list, 2));
	}

	@Test
	public void emptyTabInvitesToAddAndNewStoresFirst() {
		ListView list = open();
		FavListActivity fav = (FavListActivity) list.getContext();
		// With nothing stored the screen toasts an invitation, shows addButton2 and hides the
		// list.
		assertEquals("收藏夹没有内容,请添加", toast());
		View add2 = fav.findViewById(R.id.addButton2);
		assertTrue(shown(add2));
		assertFalse(shown(list));
		add2.performClick();
		Dialog d = dialog("创建个性化短信", "");
		assertEquals("新建", ((Button) d.findViewById(R.id.ConfigComplete)).getText().toString());
		assertEquals("新建并发送短信", ((Button) d.findViewById(R.id.SendSms)).getText().toString());
		// Creating with empty text only toasts and keeps the dialog open; the same dialog is then
		// filled in and submitted.
		click(d, R.id.ConfigComplete);
		assertEquals("请输入内容", toast());
		assertTrue(d.isShowing());
		dialog("创建个性化短信", "新的");
		click(d, R.id.ConfigComplete);
		assertFalse(d.isShowing());
		assertEquals(1, rows(list));
		assertEquals("新的", text(list, 0));
		assertTrue(shown(list));
		assertFalse(shown(add2));
		// Reopening proves the new row was stored and not only added to the list in memory.
		ListView reopened = open();
		assertEquals(1, rows(reopened));
		assertEquals("新的", text(reopened, 0));
	}

	@Test
	public void addAndSendStoresFirstAndOpensComposer() {
		ListView list = open("a");
		FavListActivity fav = (FavListActivity) list.getContext();
		fav.findViewById(R.id.addButton).performClick();
		// Cancel closes the dialog without adding a row.
		click(dialog("创建个性化短信", ""), R.id.ConfigCancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		fav.findViewById(R.id.addButton).performClick();
		Dialog d = dialog("创建个性化短信", "发我");
		// SendSms both stores the text and starts the composer, and the new row takes position 0
		// ahead of a.
		click(d, R.id.SendSms);
		composer(fav, "发我");
		assertFalse(d.isShowing());
		assertEquals("发我", text(list, 0));
		assertEquals("发我", text(open(), 0));
	}

	@Test
	public void rowSendsCopiesEditsAndDeletes() {
		ListView list = open("a", "b");
		FavListActivity fav = (FavListActivity) list.getContext();
		// Position 1 holds a, because b was saved later; clicking the row shows its action bar.
		View bar = row(list, 1).findViewById(R.id.IncludeView);
		assertTrue(shown(bar));
		bar.findViewById(R.id.menu_home_send).performClick();
		composer(fav, "a");
		bar.findViewById(R.id.menu_home_copy).performClick();
		assertEquals("a", clip(fav));
		bar.findViewById(R.id.menu_fav_edit).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("a", ((EditText) d.findViewById(R.id.SendContent)).getText().toString());
		dialog("编辑短信", "a2");
		// In the edit dialog, SendSms opens the composer with the edited text but leaves the
		// dialog open, as the following ConfigComplete click shows; ConfigComplete then saves a2
		// in place at position 1.
		click(d, R.id.SendSms);
		composer(fav, "a2");
		click(d, R.id.ConfigComplete);
		assertFalse(d.isShowing());
		assertEquals("a2", text(list, 1));

		// Row 0 (b) is deleted only after confirmation. The negative button leaves both rows, and
		// the positive one removes b and toasts success.
		View del = row(list, 0).findViewById(R.id.menu_fav_del);
		del.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示,确定要删除短信?", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertEquals(2, rows(list));
		del.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("成功删除短信", toast());
		assertEquals(1, rows(list));
		ListView reopened = open();
		assertEquals(1, rows(reopened));
		assertEquals("a2", text(reopened, 0));
	}
}
