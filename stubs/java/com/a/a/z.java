// Stand-in for the analytics/update SDK's update check (com.a.a.z): it only records and logs the call.
package com.a.a;

import android.util.Log;

public final class z {

	public static int checks = 0;

	public static void a() {
		checks++;
		Log.d("analytics", "update check");
	}
}
