// Stand-in for the maker's shared library (com.android.app.open): logs an exception.
package com.android.app.open.util;

import android.util.Log;

public final class ErrorLogger {

	public static void log(Exception e) {
		Log.e("ErrorLogger", String.valueOf(e), e);
	}
}
