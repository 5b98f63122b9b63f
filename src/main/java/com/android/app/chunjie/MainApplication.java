/*
 * Application start-up: onCreate creates a one-thread executor held in a field and initialises the
 * AppCore singleton with this application before any activity starts.
 */
package com.android.app.chunjie;

import android.app.Application;
import android.view.WindowManager;

import com.android.app.open.core.AppCore;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainApplication extends Application {

	 private ExecutorService executor = null;
	 private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	 private List pendingTasks = new LinkedList();

	@Override
	public void onCreate() {
		// A single thread runs submitted tasks one at a time.
		executor = Executors.newFixedThreadPool(1);
		AppCore.getInstance().init(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
