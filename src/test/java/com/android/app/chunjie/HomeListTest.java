/*
 * Covers the home screen against the local message server: page one with its footer, paging to the
 * last page, load-more after an empty page, offline tips, search, the error panel, and answers the
 * screen rejects. The first tab's title changes with what is listed, so several tests read
 * tabTitle(home, 1) to tell which result set is showing. The server is started before the activity
 * whenever a test needs page one, because the activity asks for it while starting.
 */
package com.android.app.chunjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.android.app.chunjie.activity.HomeActivity;
import com.android.app.chunjie.activity.HomeCallback;
import com.android.app.chunjie.data.DataLoader;
import com.android.app.open.model.ResponseData;

import java.util.Collections;

import org.junit.Test;

public class HomeListTest extends AppTestCase {

	/** Home, started online, once page 1 is listed. */
	private HomeActivity onlineHome() throws Exception {
		// The server must be running before start, because the activity requests page one during
		// setup; await then waits for its four rows.
		startServer();
		HomeActivity home = start(HomeActivity.class, new Intent());
		ListView list = home.findViewById(R.id.listView);
		await(() -> rows(list) == 4);
		return home;
	}

	@Test
	public void onlineHomeListsPageOneWithMoreFooter() throws Exception {
		HomeActivity home = onlineHome();
		ListView list = home.findViewById(R.id.listView);
		assertEquals("一声问候送平安，一份祝福送吉祥，祝你春节快乐。", rowText(list, 3, R.id.listitem_message_content));
		Button more = home.findViewById(R.id.load_more);
		assertTrue(shown(more));
		assertEquals("更多数据", text(more));
		// Page one shows 春节, the same title that resetProcess restores.
		assertEquals("春节", text(tabTitle(home, 1)));
	}

	@Test
	public void loadMoreAppendsEachPageOnceUntilTheLast() throws Exception {
		HomeActivity home = onlineHome();
		ListView list = home.findViewById(R.id.listView);
		Button more = home.findViewById(R.id.load_more);
		// Two clicks before settle add one page, 8 rows, so a page in flight is not requested
		// again.
		more.performClick();
		more.performClick();
		settle();
		assertEquals(8, rows(list));
		assertEquals("新年新气象，愿你工作顺利，生活美满。", rowText(list, 7, R.id.listitem_message_content));
		// Pages three and four load without any toast.
		for (int page = 3; page <= 4; page++) {
			more.performClick();
			settle();
		}
		assertNull(toast());
		// The fifth click brings the list to 19 rows and reaches the last page. Load-more is
		// hidden, the done toast shows, and the first tab reads 中秋.
		more.performClick();
		settle();
		assertEquals(19, rows(list));
		assertEquals("圣诞老人把礼物装满你的袜子，圣诞快乐！", rowText(list, 18, R.id.listitem_message_content));
		assertFalse(shown(more));
		assertEquals("数据全部加载完", toast());
		assertEquals("中秋", text(tabTitle(home, 1)));
	}

	@Test
	public void loadMoreWorksAgainAfterAnEmptyPage() throws Exception {
		HomeActivity home = onlineHome();
		ListView list = home.findViewById(R.id.listView);
		Button more = home.findViewById(R.id.load_more);
		String[] tips = home.getResources().getStringArray(R.array.tips_values);
		// The empty page goes straight to onDataLoaded. Home then lists the tips_values array with
		// a recommend toast, yet keeps load-more, and the next click appends a server page after
		// the tips.
		nextPageEmpty(home::onDataLoaded);
		more.performClick();
		assertEquals("没有找到相关短信，为您推荐", toast());
		assertEquals(tips.length, rows(list));
		assertTrue(shown(more));
		more.performClick();
		await(() -> rows(list) == tips.length + 4);
		assertEquals("红灯笼高高挂，春联贴满家，祝你新年发大财。", rowText(list, tips.length, R.id.listitem_message_content));
	}

	@Test
	public void offlineHomeListsTipsAndLoadsPageOneOnceOnline() throws Exception {
		// Offline, home lists the tips and its footer reads 加载更多(联网状态). Search toasts for a
		// network, and load-more leaves the tips count unchanged.
		goOffline();
		HomeActivity home = start(HomeActivity.class, new Intent());
		ListView list = home.findViewById(R.id.listView);
		String[] tips = home.getResources().getStringArray(R.array.tips_values);
		Button more = home.findViewById(R.id.load_more);
		assertEquals("加载更多(联网状态)", text(more));
		search(home.getWindow().getDecorView(), R.id.searchInput, R.id.searchButton, "春节");
		assertEquals("请打开网络连接", toast());
		more.performClick();
		settle();
		assertEquals(tips.length, rows(list));
		goOnline();
		startServer();
		// Back online, load-more fetches page one and appends it after the tips.
		more.performClick();
		await(() -> rows(list) == tips.length + 4);
		assertEquals(tips[0], rowText(list, 0, R.id.listitem_message_content));
		assertEquals("新春到，福星照，愿你全家团圆乐淘淘，来年事事好！", rowText(list, tips.length, R.id.listitem_message_content));
		assertEquals("更多数据", text(more));
	}

	@Test
	public void searchAfterLoadMoreListsAllMatchesAndEmptyInputListsPageOneAlone() throws Exception {
		HomeActivity home = onlineHome();
		ListView list = home.findViewById(R.id.listView);
		View screen = home.getWindow().getDecorView();
		Button more = home.findViewById(R.id.load_more);
		more.performClick();
		await(() -> rows(list) == 8);
		// A search after paging lists all five 妈妈 matches, renames the first tab 母亲 and hides
		// load-more without any toast.
		search(screen, R.id.searchInput, R.id.searchButton, "妈妈");
		await(() -> "母亲".equals(text(tabTitle(home, 1))));
		assertEquals(5, rows(list));
		assertEquals("妈妈，谢谢您的爱，祝您母亲节快乐，永远年轻！", rowText(list, 0, R.id.listitem_message_content));
		assertEquals("一束康乃馨，满满的感恩，祝妈妈幸福安康。", rowText(list, 4, R.id.listitem_message_content));
		assertFalse(shown(more));
		assertNull(toast());
		// Empty input brings back page one alone, titled 春节, with load-more.
		search(screen, R.id.searchInput, R.id.searchButton, "");
		await(() -> "春节".equals(text(tabTitle(home, 1))));
		assertEquals(4, rows(list));
		assertEquals("新春到，福星照，愿你全家团圆乐淘淘，来年事事好！", rowText(list, 0, R.id.listitem_message_content));
		assertEquals("一声问候送平安，一份祝福送吉祥，祝你春节快乐。", rowText(list, 3, R.id.listitem_message_content));
		assertTrue(shown(more));
	}

	@Test
	public void serverDownShowsErrorPanelThatRetriesAndNoMatchRecommendsTips() throws Exception {
		// With no server the first request fails, so the error panel showing R.string.error
		// replaces the list.
		HomeActivity home = start(HomeActivity.class, new Intent());
		ListView list = home.findViewById(R.id.listView);
		View panel = home.findViewById(R.id.LoadingPanelBottom);
		await(() -> "出错了".equals(toast()));
		assertTrue(shown(panel));
		assertFalse(shown(list));
		assertEquals(home.getString(R.string.error), text(home.findViewById(R.id.BottomTitle)));
		startServer();
		// ActionButton retries once the server is up.
		home.findViewById(R.id.ActionButton).performClick();
		await(() -> rows(list) == 4);
		assertTrue(shown(list));
		assertFalse(shown(panel));
		// A term with no match recommends the tips array.
		search(home.getWindow().getDecorView(), R.id.searchInput, R.id.searchButton, "没有这句");
		await(() -> "没有找到相关短信，为您推荐".equals(toast()));
		String[] tips = home.getResources().getStringArray(R.array.tips_values);
		assertEquals(tips.length, rows(list));
		assertEquals(tips[3], rowText(list, 3, R.id.listitem_message_content));
	}

	@Test
	public void answersNotTaggedEightOrNotJsonShowTheErrorPanel() throws Exception {
		startServer();
		HomeActivity home = start(HomeActivity.class, new Intent());
		ListView list = home.findViewById(R.id.listView);
		View panel = home.findViewById(R.id.LoadingPanelBottom);
		await(() -> rows(list) == 4);
		// A well-formed answer is rejected unless its tag is 8, and so is text that is not JSON;
		// each one shows the panel.
		home.onDataLoaded(new ResponseData("{\"tag\":7,\"msgs\":[{\"id\":1,\"content\":\"x\"}],\"totalPage\":1}"));
		assertTrue(shown(panel));
		assertFalse(shown(list));
		home.findViewById(R.id.ActionButton).performClick();
		await(() -> shown(list));
		assertFalse(shown(panel));
		home.onDataLoaded(new ResponseData("<html>"));
		assertTrue(shown(panel));
		assertFalse(shown(list));
	}

	@Test
	public void anHttpErrorFromTheServerShowsTheErrorPanel() throws Exception {
		HomeActivity home = onlineHome();
		ListView list = home.findViewById(R.id.listView);
		// A separate loader sends a non-numeric curPage; the server answers with an HTTP error,
		// and DataLoader passes that to HomeCallback as onError.
		DataLoader loader = new DataLoader(new HomeCallback(home));
		loader.attach(home);
		loader.load(Collections.singletonMap("curPage", "x"));
		await(() -> "出错了".equals(toast()));
		assertTrue(shown(home.findViewById(R.id.LoadingPanelBottom)));
	}
}
