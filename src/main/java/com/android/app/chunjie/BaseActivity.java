/*
 * Base for the app's screens. onCreate hides the title bar, initialises shared helpers, inflates
 * the subclass layout from getLayoutId, sizes the view with id contentLayout to the computed
 * content height, and then calls initViews. Screen and bar sizes live in static fields, so they
 * are measured once and shared by every subclass instance. Subclasses also get the shared SMS
 * actions: send or forward through a compose intent, copy to the clipboard, and save to a
 * favourites store capped at 15 entries, which initDatabase opens lazily.
 */
package com.android.app.chunjie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.a.a.d;
import com.android.app.chunjie.database.DatabaseManager;
import com.android.app.chunjie.database.FavDatabaseHelper;
import com.android.app.chunjie.database.FavMessageDao;
import com.android.app.chunjie.loader.LoaderRegistry;
import com.android.app.open.util.AppOpenUtil;

public abstract class BaseActivity extends Activity {

	/**
	 * Static, so sizes computed by one activity last for the whole process and later activities
	 * skip measuring.
	 */
	private static int navBarHeight = 0;

	/**
	 * The default 45 stays in use when the screen height falls outside every band in
	 * getContentHeight, for example 480 or 900.
	 */
	private static int toolBarHeight = 45;

	private static int statusBarHeight = 0;

	private static int screenHeight = 0;

	private static int screenWidth = 0;

	private ClipboardManager clipboardManager;

	private WindowManager windowManager = null;

	private WindowManager.LayoutParams layoutParams = null;

	/**
	 * 手机屏幕高度,未计算时先计算
	 * 
	 * @return
	 */
	private int getScreenHeight() {
		// Zero means not yet measured; getContentHeight fills both screenHeight and screenWidth as
		// a side effect.
		if (screenHeight == 0) {
			getContentHeight();
		}
		return screenHeight;
	}

	protected abstract void initViews();

	/**
	 * 启动短信应用,回填短信内容
	 * 
	 * @param item
	 *            短信内容
	 */
	public final void sendSms(SmsItem item) {
		d.a(this, "onsend");
		// The smsto: URI has no recipient, so only the body taken from sms_body is prefilled.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", item.getContent());
		startActivity(intent);
	}

	protected abstract int getLayoutId();

	/**
	 * Forwarding uses the same compose intent as sending; no recipient is chosen.
	 */
	public final void forwardSms(SmsItem item) {
		sendSms(item);
	}

	/**
	 * 实际内容区域的高度:屏幕高度减去工具栏和状态栏的高度.
	 */
	public int getContentHeight() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		if (screenHeight >= 800 && screenHeight <= 854) {
			navBarHeight = 65;
			toolBarHeight = 70;
		} else if (screenHeight >= 960 && screenHeight < 1200) {
			navBarHeight = 70;
			toolBarHeight = 80;
		} else if (screenHeight >= 1200) {
			navBarHeight = 80;
			toolBarHeight = 85;
		}
		// 导航栏去掉
		navBarHeight = 0;
		// Example: a 1280-pixel screen falls in the top band, giving toolbar 85 and nav bar 0; a
		// status bar of 50 then gives 1280 - 0 - 85 - 50 = 1145.
		int maxHeight = screenHeight - navBarHeight - toolBarHeight;
		// Measured only while still 0; the value is the top of the window's visible display frame.
		if (statusBarHeight == 0) {
			Rect frame = new Rect();
			this.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}

		// 取不到状态栏高度时按屏幕高度估算
		if (statusBarHeight <= 0) {

			// Heights from 481 to 799 or from 855 to 959 match none of these bands and keep the
			// measured value.
			if (getScreenHeight() >= 800 && getScreenHeight() <= 854) {
				statusBarHeight = 38;
			} else if (getScreenHeight() <= 480) {
				statusBarHeight = 25;
			} else if (getScreenHeight() >= 960 && getScreenHeight() < 1200) {
				statusBarHeight = 45;
			} else if (getScreenHeight() >= 1200) {
				statusBarHeight = 50;
			}
		}
		maxHeight = maxHeight - statusBarHeight;
		return maxHeight;

	}

	/**
	 * 复制短信内容到剪切板
	 * 
	 * @param item
	 *            短信内容
	 */
	public final void copySms(SmsItem item) {
		// The clipboard service is looked up on the first copy and reused after that.
		if (clipboardManager == null) {
			clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		}
		clipboardManager.setText(item.getContent());
		Toast.makeText(BaseActivity.this, "成功复制短信内容。", Toast.LENGTH_LONG).show();
		d.a(this, "oncopy");
	}

	public final int getScreenWidth() {
		if (screenWidth == 0) {
			getContentHeight();
		}
		return screenWidth;
	}

	/**
	 * 收藏短信;
	 * 
	 * @param item
	 *            短信内容
	 */
	public final void favoriteSms(SmsItem item) {
		initDatabase();
		FavMessageDao dao = DatabaseManager.getDao();
		long messageId = item.getMessageId();
		// The limit is checked before the duplicate check, so favouriting an already saved message
		// when 15 exist shows the full message.
		if (dao.count() < 15) {
			// Duplicates are matched by the id as a string; items built from bundled strings keep
			// id 0 and so share one key.
			if (dao.findById(messageId + "") == null) {
				dao.save(item);
				Toast.makeText(BaseActivity.this, "成功收藏", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(BaseActivity.this, "已成功收藏", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(BaseActivity.this, "短信收藏夹已满15条，要添加请先删除部分。", Toast.LENGTH_LONG).show();
		}
		d.a(this, "onfav");
	}

	/**
	 * 数据库为空时重新创建
	 */
	protected final void initDatabase() {
		// MsDB is opened only when DatabaseManager has no access object, so repeated calls reuse
		// the existing one.
		if (DatabaseManager.getAccess() == null) {
			DatabaseManager.init(new FavDatabaseHelper(this, "MsDB"));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		AppOpenUtil.init(this);
		// The registry is a singleton, so each newly created activity replaces the context used
		// for loading.
		LoaderRegistry.getInstance().setContext(this);

		// A layout id of 0 lets a subclass skip inflation; initViews runs either way.
		if (getLayoutId() != 0) {
			this.setContentView(getLayoutId());
			LinearLayout contentLayout = (LinearLayout) this
					.findViewById(R.id.contentLayout);
			if (contentLayout != null) {
				// The cast requires the parent of contentLayout to be a LinearLayout.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout
						.getLayoutParams();
				params.height = getContentHeight();
				contentLayout.setLayoutParams(params);
			}
			initViews();
		} else {
			initViews();
		}
	}

}
