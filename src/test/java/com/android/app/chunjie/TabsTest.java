package com.android.app.chunjie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.app.chunjie.activity.FavListActivity;
import com.android.app.chunjie.activity.HomeActivity;
import com.android.app.chunjie.activity.MoreListActivity;
import com.android.app.chunjie.activity.SettingActivity;

import org.junit.Test;

public class TabsTest extends AppTestCase {

	private static final Class<?>[] SCREENS = { HomeActivity.class, FavListActivity.class, MoreListActivity.class,
			SettingActivity.class };
	private static final int[] ICONS = { R.drawable.home_tab_home_active, R.drawable.home_tab_fav_active,
			R.drawable.home_tab_more_active, R.drawable.home_tab_setting_active };

	/** Taps tab n of the screen and opens what it starts; checks that screen highlights tab n. */
	@SuppressWarnings("unchecked")
	private static Activity tap(Activity from, int n) {
		ViewGroup tabs = from.findViewById(android.R.id.tabs);
		tabs.findViewById(n).performClick();
		Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(SCREENS[n - 1].getName(), next.getComponent().getClassName());
		Activity to = start((Class<Activity>) SCREENS[n - 1], next);
		ViewGroup toTabs = to.findViewById(android.R.id.tabs);
		for (int i = 1; i <= 4; i++) {
			View tab = toTabs.findViewById(i);
			assertEquals(i == n ? R.drawable.home_tab_bg_selected : 0,
					tab.getBackground() == null ? 0 : shadowOf(tab.getBackground()).getCreatedFromResId());
		}
		ImageView icon = toTabs.findViewById(n).findViewById(R.id.home_tab_icon);
		assertEquals(ICONS[n - 1], shadowOf(icon.getDrawable()).getCreatedFromResId());
		return to;
	}

	@Test
	public void footerTabsStartTheirScreensWhichHighlightTheirTab() {
		goOffline();
		Activity home = start(HomeActivity.class, new Intent());
		Activity setting = tap(home, 4);
		for (int n = 1; n <= 4; n++) {
			tap(home, n);
			tap(setting, n);
		}
	}
}
