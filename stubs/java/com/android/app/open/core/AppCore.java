// Stand-in for the maker's shared library (com.android.app.open): holds the application.
package com.android.app.open.core;

import android.app.Application;

public final class AppCore {

	private static final AppCore instance = new AppCore();

	private Application application;

	public static AppCore getInstance() {
		return instance;
	}

	public void init(Application application) {
		this.application = application;
	}
}
