package com.android.app.chunjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.app.chunjie.activity.FavListActivity;
import com.android.app.chunjie.activity.HomeActivity;
import com.android.app.chunjie.activity.TypeMSActivity;
import com.android.app.chunjie.database.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RowActionsTest extends AppTestCase {

	@Test
	public void homeAndFestivalRowsSendForwardCopyAndFavourite() throws Exception {
		startServer();
		HomeActivity home = start(HomeActivity.class, new Intent());
		ListView list = home.findViewById(R.id.listView);
		await(() -> rows(list) > 0);
		String text = rowText(list, 0, R.id.listitem_message_content);
		View bar = row(list, 0).findViewById(R.id.IncludeView);
		assertTrue(shown(bar));
		bar.findViewById(R.id.menu_home_send).performClick();
		composer(home, text);
		bar.findViewById(R.id.menu_home_fwd).performClick();
		composer(home, text);
		bar.findViewById(R.id.menu_home_copy).performClick();
		assertEquals(text, clip(home));
		assertEquals("成功复制短信内容。", toast());
		bar.findViewById(R.id.menu_home_fav).performClick();
		assertEquals("成功收藏", toast());
		bar.findViewById(R.id.menu_home_fav).performClick();
		assertEquals("已成功收藏", toast());
		row(list, 0);
		assertFalse(shown(bar));
		row(list, 1).findViewById(R.id.menu_home_fav).performClick();
		assertEquals("成功收藏", toast());

		TypeMSActivity fest = start(TypeMSActivity.class, new Intent().putExtra("typ", "mq").putExtra("title", "母亲"));
		ListView festList = fest.findViewById(R.id.listView);
		await(() -> rows(festList) > 0);
		View festBar = row(festList, 0).findViewById(R.id.messageItemLayout);
		assertTrue(shown(festBar));
		festBar.findViewById(R.id.footerBtnSend).performClick();
		composer(fest, rowText(festList, 0, R.id.txtContent));
		festBar.findViewById(R.id.footerBtnFavorite).performClick();
		assertEquals("成功收藏", toast());

		ListView favs = start(FavListActivity.class, new Intent()).findViewById(R.id.favListView);
		assertEquals(3, rows(favs));
		assertEquals(rowText(festList, 0, R.id.txtContent), rowText(favs, 0, R.id.listitem_message_content));
		assertEquals(rowText(list, 1, R.id.listitem_message_content), rowText(favs, 1, R.id.listitem_message_content));
		assertEquals(text, rowText(favs, 2, R.id.listitem_message_content));
	}

	@Test
	public void favouritesAreFullOnceFifteenAreStored() {
		goOffline();
		FavListActivity favs = start(FavListActivity.class, new Intent());
		for (int i = 1; i <= 14; i++) {
			DatabaseManager.getDao().save(new SmsItem(i, "m" + i));
		}
		ListView list = start(HomeActivity.class, new Intent()).findViewById(R.id.listView);
		row(list, 0).findViewById(R.id.menu_home_fav).performClick();
		assertEquals("成功收藏", toast());
		row(list, 1).findViewById(R.id.menu_home_fav).performClick();
		String full = "短信收藏夹已满15条，要添加请先删除部分。";
		assertEquals(full, toast());
		favs.findViewById(R.id.addButton).performClick();
		assertEquals(full, toast());
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals(15, DatabaseManager.getDao().count());
	}
}
