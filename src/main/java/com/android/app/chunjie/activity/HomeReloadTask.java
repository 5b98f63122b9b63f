package com.android.app.chunjie.activity;

/**
 * 下次重试
 * 
 */
final class HomeReloadTask implements Runnable {
	private HomeActivity activity;

	HomeReloadTask(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Retry action: reloads the current page of the given HomeActivity, without a search term.
	 */
	@Override
	public final void run() {
		activity.reload();
	}
}
