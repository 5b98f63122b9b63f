package com.android.app.chunjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.app.chunjie.activity.SearchActivity;
import com.android.app.spring.Service;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchAndUpdateTest extends AppTestCase {

	@Test
	public void searchScreenOpensOnItsLayout() {
		SearchActivity search = start(SearchActivity.class, new Intent());
		assertTrue(search.findViewById(R.id.searchResult).hasOnClickListeners());
		assertTrue(search.findViewById(R.id.iconSearch).performClick());
	}

	@Test
	public void updateBroadcastBindsTheUpdateServiceOtherActionsDoNothing() {
		Service.requests.clear();
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.dream.update"));
		app.sendBroadcast(new Intent("com.dream.other").setClass(app, AppReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("updateVersion"), Service.requests);
	}
}
