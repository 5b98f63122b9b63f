// Stand-in for the maker's shared library (com.android.app.open): the current time as sortable text.
package com.android.app.open.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

	private static long last = 0;

	/** "yyyy-MM-dd HH:mm:ss.SSS"; a later call always gives a later value, at least 1 ms on. */
	public static synchronized String getCurrentTime() {
		last = Math.max(System.currentTimeMillis(), last + 1);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(last));
	}
}
