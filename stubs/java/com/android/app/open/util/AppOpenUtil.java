// Stand-in for the maker's shared library (com.android.app.open): network state and view helpers.
package com.android.app.open.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

public final class AppOpenUtil {

	private static Activity activity;

	/** Keeps the current activity, whose ConnectivityManager the network checks read. */
	public static void init(Activity a) {
		activity = a;
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected() {
		return isNetworkAvailable();
	}

	private static void setVisibility(int visibility, View... views) {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(visibility);
			}
		}
	}

	public static void show(View... views) {
		setVisibility(View.VISIBLE, views);
	}

	public static void showView(View... views) {
		show(views);
	}

	public static void hide(View... views) {
		setVisibility(View.GONE, views);
	}

	public static void hideView(View... views) {
		hide(views);
	}

	public static void hideBoth(View first, View second) {
		hide(first, second);
	}

	public static void setText(TextView view, String text) {
		if (view != null) {
			view.setText(text);
		}
	}
}
