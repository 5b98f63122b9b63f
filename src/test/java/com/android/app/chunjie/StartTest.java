package com.android.app.chunjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.android.app.chunjie.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

	@Test
	public void launcherOpensHomeWithFirstPageAndFooterTabs() throws Exception {
		startServer();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.android.app.chunjie");
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		HomeActivity home = start(HomeActivity.class, launch);
		assertTrue(home.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		ListView list = home.findViewById(R.id.listView);
		await(() -> rows(list) == 4);
		assertEquals("新春到，福星照，愿你全家团圆乐淘淘，来年事事好！", rowText(list, 0, R.id.listitem_message_content));
		ViewGroup tabs = home.findViewById(android.R.id.tabs);
		assertEquals(4, tabs.getChildCount());
		String[] names = { "春节", "收藏", "更多", "设置" };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], tabTitle(home, i + 1).getText().toString());
		}
		assertEquals(R.drawable.home_tab_bg_selected, shadowOf(tabs.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(null, tabs.getChildAt(1).getBackground());
		assertEquals(home.getContentHeight(), home.findViewById(R.id.contentLayout).getLayoutParams().height);
	}

	@Test
	public void withoutNetworkHomeListsTheBundledTips() {
		goOffline();
		HomeActivity home = start(HomeActivity.class, new Intent());
		ListView list = home.findViewById(R.id.listView);
		String[] tips = home.getResources().getStringArray(R.array.tips_values);
		assertEquals(tips.length, rows(list));
		assertEquals(tips[0], rowText(list, 0, R.id.listitem_message_content));
	}
}
