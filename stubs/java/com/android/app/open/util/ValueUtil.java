// Stand-in for the maker's shared library (com.android.app.open): value helpers.
package com.android.app.open.util;

public final class ValueUtil {

	/** Null-safe equality: two nulls are equal. */
	public static boolean isEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
