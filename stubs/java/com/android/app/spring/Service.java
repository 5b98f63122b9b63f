// Stand-in for the maker's service framework: bindOrStart only records the request.
package com.android.app.spring;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Service {

	/** The requested service names, in order. */
	public static final List<String> requests = new ArrayList<String>();

	public static void bindOrStart(Context context, String name) {
		requests.add(name);
		Log.d("Service", "bindOrStart " + name);
	}
}
