/*
 * Covers the festival screens: the more tab's twenty festival rows and the intent each one starts,
 * and TypeMSActivity paging from the local message server, load-more after an empty page, search,
 * the error panel and offline behaviour. Each list screen is reached through open, which clicks a
 * row of MoreListActivity and starts TypeMSActivity with the intent that click produced. Server
 * answers arrive on DataLoader threads, so tests wait with await or settle before reading rows.
 */
package com.android.app.chunjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.app.chunjie.activity.HomeActivity;
import com.android.app.chunjie.activity.MoreListActivity;
import com.android.app.chunjie.activity.TypeMSActivity;
import com.android.app.open.model.ResponseData;

import org.junit.Test;

public class FestivalListTest extends AppTestCase {

	private static int row(MoreListActivity more, int n) {
		// Rows are looked up by resource name, item0 to item19, through getIdentifier.
		return more.getResources().getIdentifier("item" + n, "id", more.getPackageName());
	}

	/** Opens the list of festival row n of tab 3. */
	private static TypeMSActivity open(int n) {
		// Row 0 is 春节 (type cj) and row 7 is 母亲 (type mq), the two festivals used below.
		MoreListActivity more = start(MoreListActivity.class, new Intent());
		more.findViewById(row(more, n)).performClick();
		return start(TypeMSActivity.class, shadowOf(more).getNextStartedActivity());
	}

	private static String entry(ListView list, int pos) {
		return rowText(list, pos, R.id.txtContent);
	}

	@Test
	public void moreTabListsTwentyFestivalsEachOpeningItsList() {
		goOffline();
		HomeActivity home = start(HomeActivity.class, new Intent());
		((ViewGroup) home.findViewById(android.R.id.tabs)).getChildAt(2).performClick();
		// The intent that home started on the third tab's click is used to build MoreListActivity.
		MoreListActivity more = start(MoreListActivity.class, shadowOf(home).getNextStartedActivity());
		ViewGroup tabs = more.findViewById(android.R.id.tabs);
		// Index 2 is the third tab, and MoreListActivity must give it the selected background.
		assertEquals(R.drawable.home_tab_bg_selected, shadowOf(tabs.getChildAt(2).getBackground()).getCreatedFromResId());
		// names and types pair by index with item0 to item19; each click must start TypeMSActivity
		// with that title and typ.
		String[] names = "春节 情人 元宵 妇女 愚人 清明 劳动 母亲 儿童 端午 父亲 七夕 教师 中秋 国庆 重阳 万圣 感恩 冬至 圣诞".split(" ");
		String[] types = "cj qr yx fn yr qm ld mq baby dw fq qi js zq gq cy ws ge dz sd".split(" ");
		for (int n = 0; n < 20; n++) {
			RelativeLayout row = more.findViewById(row(more, n));
			assertEquals(names[n], text(row.getChildAt(0)));
			row.performClick();
			Intent intent = shadowOf(more).getNextStartedActivity();
			assertEquals(TypeMSActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(names[n], intent.getStringExtra("title"));
			assertEquals(types[n], intent.getStringExtra("typ"));
		}
	}

	@Test
	public void festivalListPagesFromTheServerAndBackCloses() throws Exception {
		startServer();
		TypeMSActivity ms = open(0);
		assertEquals("春节节短信", text(ms.findViewById(R.id.title_bar_title)));
		ListView list = ms.findViewById(R.id.listView);
		// The first page holds four messages, and await lets the server's answer arrive before
		// rows are read.
		await(() -> rows(list) == 4);
		assertEquals("新春到，福星照，愿你全家团圆乐淘淘，来年事事好！", entry(list, 0));
		View more = ms.findViewById(R.id.loadMore);
		assertEquals("更多数据", text(more));
		// Two quick clicks before settling add only one page, 4 + 4 = 8 rows, so a click while a
		// page is in flight does not fetch it twice.
		more.performClick();
		more.performClick();
		settle();
		assertEquals(8, rows(list));
		assertEquals("更多数据", text(more));
		// The third page adds one message, 9 rows in all. Being the last page, it toasts that
		// everything is loaded and hides load-more.
		more.performClick();
		settle();
		assertEquals(9, rows(list));
		assertEquals("守岁的烟花为你绽放，祝你新春吉祥，阖家幸福。", entry(list, 8));
		assertEquals("数据全部加载完", toast());
		assertFalse(shown(more));
		// The left title-bar button finishes the activity.
		ms.findViewById(R.id.title_bar_left_menu).performClick();
		assertTrue(ms.isFinishing());
	}

	@Test
	public void festivalLoadMoreWorksAgainAfterAnEmptyPage() throws Exception {
		startServer();
		TypeMSActivity ms = open(7);
		ListView list = ms.findViewById(R.id.listView);
		View more = ms.findViewById(R.id.loadMore);
		await(() -> rows(list) == 4);
		// The next load-more is answered at once with an empty page through handleResponse. The
		// list keeps its four rows and load-more stays shown.
		nextPageEmpty(ms::handleResponse);
		more.performClick();
		assertEquals("没有找到相关短信 ", toast());
		assertEquals(4, rows(list));
		assertTrue(shown(more));
		// The second click goes to the server again and gets 母亲's last page, one more message.
		more.performClick();
		await(() -> rows(list) == 5);
		assertEquals("数据全部加载完", toast());
	}

	@Test
	public void festivalSearchAfterLoadMoreListsAllMatchesOrTheFeastListAndEmptyInputPageOne() throws Exception {
		startServer();
		TypeMSActivity ms = open(0);
		ListView list = ms.findViewById(R.id.listView);
		View screen = ms.getWindow().getDecorView();
		View more = ms.findViewById(R.id.loadMore);
		await(() -> rows(list) == 4);
		more.performClick();
		await(() -> rows(list) == 8);
		// After load-more, a search for 祝你 lists all five matches across pages instead of
		// filtering the eight loaded rows, and hides load-more.
		search(screen, R.id.searchContent, R.id.iconSearch, "祝你");
		await(() -> rows(list) == 5);
		assertEquals("爆竹声声辞旧岁，祝你新的一年身体健康，万事如意。", entry(list, 0));
		assertEquals("守岁的烟花为你绽放，祝你新春吉祥，阖家幸福。", entry(list, 4));
		assertFalse(shown(more));
		// A term with no match in this festival lists the bundled chinese_feast array after the
		// recommend toast.
		search(screen, R.id.searchContent, R.id.iconSearch, "圣诞");
		await(() -> "没有找到相关短信，为您推荐 ".equals(toast()));
		String[] feast = ms.getResources().getStringArray(R.array.chinese_feast);
		assertEquals(feast.length, rows(list));
		assertEquals(feast[0], entry(list, 0));
		// Empty input returns to page one alone, four rows, with load-more shown again.
		search(screen, R.id.searchContent, R.id.iconSearch, "");
		await(() -> shown(more));
		assertEquals(4, rows(list));
		assertEquals("新春到，福星照，愿你全家团圆乐淘淘，来年事事好！", entry(list, 0));
		assertEquals("一声问候送平安，一份祝福送吉祥，祝你春节快乐。", entry(list, 3));
	}

	@Test
	public void festivalErrorPanelRetriesAndShowsForBadAnswers() throws Exception {
		// No server has been started, so the first request fails: the toast says 出错了 and the error
		// panel takes the list's place.
		TypeMSActivity ms = open(7);
		ListView list = ms.findViewById(R.id.listView);
		View panel = ms.findViewById(R.id.LoadingPanelBottom);
		await(() -> "出错了".equals(toast()));
		assertTrue(shown(panel));
		assertFalse(shown(list));
		startServer();
		// The panel's ActionButton retries once the server is up.
		ms.findViewById(R.id.ActionButton).performClick();
		await(() -> rows(list) == 4);
		assertFalse(shown(panel));
		// An answer tagged 0 shows the panel even though it carries messages, and so does text
		// that is not JSON.
		ms.handleResponse(new ResponseData("{\"tag\":0,\"msgs\":[{\"id\":1,\"content\":\"x\"}],\"totalPage\":1}"));
		assertTrue(shown(panel));
		assertFalse(shown(list));
		ms.findViewById(R.id.ActionButton).performClick();
		await(() -> shown(list));
		ms.handleResponse(new ResponseData("not json"));
		assertTrue(shown(panel));
	}

	@Test
	public void offlineOnlyTheSpringFestivalListsBundledMessagesThenPageOne() throws Exception {
		// Offline, 母亲 lists nothing and asks for a network, while 春节 lists the bundled
		// chinese_feast messages with the footer reading 加载更多(联网状态).
		goOffline();
		TypeMSActivity mq = open(7);
		assertEquals("请打开网络连接", toast());
		assertEquals(0, rows(mq.findViewById(R.id.listView)));
		TypeMSActivity ms = open(0);
		ListView list = ms.findViewById(R.id.listView);
		String[] feast = ms.getResources().getStringArray(R.array.chinese_feast);
		assertEquals(feast.length, rows(list));
		assertEquals(feast[2], entry(list, 2));
		View more = ms.findViewById(R.id.loadMore);
		assertEquals("加载更多(联网状态)", text(more));
		goOnline();
		startServer();
		// Once online, load-more fetches page one and appends it after the bundled rows, so the
		// first server message sits at index feast.length.
		more.performClick();
		await(() -> rows(list) == feast.length + 4);
		assertEquals("新春到，福星照，愿你全家团圆乐淘淘，来年事事好！", entry(list, feast.length));
		assertEquals("更多数据", text(more));
		ListView mqList = mq.findViewById(R.id.listView);
		// The 母亲 screen opened offline can still search once the network is back.
		search(mq.getWindow().getDecorView(), R.id.searchContent, R.id.iconSearch, "康乃馨");
		await(() -> rows(mqList) == 1);
		assertEquals("一束康乃馨，满满的感恩，祝妈妈幸福安康。", entry(mqList, 0));
	}
}
