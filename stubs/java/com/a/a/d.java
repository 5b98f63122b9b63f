// Stand-in for the analytics/update SDK's event class (com.a.a.d): it only records and logs the calls.
package com.a.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class d {

	/** Every call, in order, as "method:argument". */
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		calls.add(call);
		Log.d("analytics", call);
	}

	/** An event. */
	public static void a(Context context, String event) {
		record("event:" + event);
	}

	/** The screen is paused. */
	public static void a(Context context) {
		record("pause:" + context.getClass().getSimpleName());
	}

	/** The screen is resumed. */
	public static void b(Context context) {
		record("resume:" + context.getClass().getSimpleName());
	}

	/** A page starts. */
	public static void a(String page) {
		record("pageStart:" + page);
	}

	/** A page ends. */
	public static void b(String page) {
		record("pageEnd:" + page);
	}

	/** The device id. */
	public static void c(String deviceId) {
		record("device:" + deviceId);
	}
}
