package com.android.app.chunjie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.app.chunjie.activity.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would, in its host (Robolectric), against the message server
 * stand-in that runs apart; prints the rows and saves the screen as a PNG under target/. It is the
 * README's start command, not part of the default test run (-Doffline=true starts it offline).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchHome extends AppTestCase {

	@Test
	public void launch() throws Exception {
		boolean offline = Boolean.getBoolean("offline");
		if (offline) {
			goOffline();
		}
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.android.app.chunjie");
		HomeActivity home = start(HomeActivity.class, launch);
		ListView list = home.findViewById(R.id.listView);
		View errorPanel = home.findViewById(R.id.LoadingPanelBottom);
		await(() -> rows(list) > 0 || shown(errorPanel));
		ViewGroup tabs = home.findViewById(android.R.id.tabs);
		for (int i = 1; i <= tabs.getChildCount(); i++) {
			System.out.println("tab " + i + ": " + tabTitle(home, i).getText());
		}
		for (int i = 0; i < rows(list); i++) {
			System.out.println("row " + i + ": " + rowText(list, i, R.id.listitem_message_content));
		}
		if (shown(errorPanel)) {
			System.out.println("error panel: " + toast());
		}
		View screen = home.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 320, 470);
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		String file = offline ? "target/home-offline.png" : "target/home.png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to " + file);
	}
}
