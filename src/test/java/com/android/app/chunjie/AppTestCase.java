/*
 * Base for the app's Robolectric tests. Before each test it clears the app's static singletons so
 * every test starts as a fresh process would. It starts the local message server on request, on
 * the port taken from server_url, and stops it after the test. The helpers switch the shadowed
 * network state, wait for DataLoader threads and the main looper, read and click views, and check
 * the SMS composer intent and the clipboard. Tests that need answers must call startServer before
 * starting a screen that loads; otherwise the connection fails and the screen takes its error
 * path.
 */
package com.android.app.chunjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.chunjie.data.DataLoader;
import com.android.app.chunjie.database.DatabaseManager;
import com.android.app.chunjie.loader.Loader;
import com.android.app.chunjie.loader.LoaderRegistry;
import com.android.app.chunjie.ui.FooterTabView;
import com.android.app.open.model.ResponseData;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import msgserver.MessageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against the message server stand-in on the port of server_url. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected HttpServer server;

	@Before
	public void resetProcess() throws Exception {
		// a new process: the app's statics start empty
		setStatic(DatabaseManager.class, "access", null);
		// Clearing the loaders map also drops any loader that nextPageEmpty registered.
		// tabNames[0] is set back to 春节 because searching and paging rename the first tab, as the
		// home tests show with 中秋 and 母亲.
		setStatic(DatabaseManager.class, "dao", null);
		((Map) field(LoaderRegistry.class, "loaders").get(LoaderRegistry.getInstance())).clear();
		((String[]) field(FooterTabView.class, "tabNames").get(null))[0] = "春节";
	}

	/**
	 * Stopping with a delay of 0 frees the port at once, so the next test's startServer can bind
	 * it again; tests that never started a server leave the field null.
	 */
	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * The port is parsed out of server_url so the server listens where DataLoader sends its
	 * requests; the message file path is resolved against the working directory.
	 */
	protected void startServer() throws Exception {
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
		server = MessageServer.start(port, Paths.get("stubs/server/messages.tsv"));
	}

	/**
	 * Sets the active network of the shadowed ConnectivityManager; null makes the app see no
	 * connection, which is how goOffline works.
	 */
	private static void setNetwork(NetworkInfo network) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(network);
	}

	protected static void goOffline() {
		setNetwork(null);
	}

	protected static void goOnline() {
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Waits for every request in flight to be answered. */
	protected static void settle() throws InterruptedException {
		// DataLoader's request threads are anonymous subclasses, so their class names start with
		// DataLoader's name (DataLoader$1). Joining them waits for each fetch, and idling the main
		// looper then runs the posted callbacks. Threads started after this snapshot are not
		// waited for.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith(DataLoader.class.getName())) {
				t.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next request gets an empty page (as if the server had lost it) from a loader given to the screen. */
	protected static void nextPageEmpty(Consumer<ResponseData> screen) {
		// The loader answers synchronously inside load with tag 8 and no msgs, passing the answer
		// straight to the screen's handler. Toasts and rows can therefore be checked right after
		// the click, without settle.
		LoaderRegistry.getInstance().registerLoader("getSM", new Loader() {
			public void attach(Context context) {
			}

			public void load(Map vars) {
				screen.accept(new ResponseData("{\"tag\":8,\"msgs\":[]}"));
			}
		});
	}

	protected static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * input and button are view ids because the home screen and the festival screens use different
	 * ones.
	 */
	protected static void search(View screen, int input, int button, String term) {
		((EditText) screen.findViewById(input)).setText(term);
		screen.findViewById(button).performClick();
	}

	/**
	 * Checks that the next started activity is an SMS compose intent with no recipient (smsto:
	 * alone) and the given body in sms_body; each call consumes one started intent.
	 */
	protected static void composer(Activity a, String text) {
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sent.getAction());
		assertEquals("smsto:", sent.getDataString());
		assertEquals(text, sent.getStringExtra("sms_body"));
	}

	protected static String clip(Activity a) {
		return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	/**
	 * setup drives the activity through create, start, resume and visible, so its views exist and
	 * any first load has been requested by the time it returns.
	 */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** Lets the main thread run until the condition holds, as answers arrive from the server. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The rows a list shows, without its footer. */
	protected static int rows(ListView list) {
		// For example, a count of 5 with one footer view gives 4 rows.
		return list.getCount() - list.getFooterViewsCount();
	}

	protected static String rowText(ListView list, int position, int textId) {
		// The row view is built fresh from the adapter instead of read from the list's children,
		// so positions that are not laid out can still be read.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	protected static View row(ListView list, int position) {
		// The row is also clicked, which the favourites tests use to reveal its action bar.
		View view = list.getAdapter().getView(position, null, list);
		list.performItemClick(view, position, position);
		return view;
	}

	protected static boolean shown(View view) {
		// A view counts as shown only if it and every ancestor View are VISIBLE; the walk stops at
		// the first parent that is not a View.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	protected static TextView tabTitle(Activity activity, int tab) {
		ViewGroup tabs = activity.findViewById(android.R.id.tabs);
		// Tabs are numbered from 1 here, so tab 1 is child 0 of the tab widget.
		return tabs.getChildAt(tab - 1).findViewById(R.id.home_tab_title);
	}

	protected static Field field(Class<?> type, String name) throws Exception {
		// The field is made accessible so tests can read or write private state of the app.
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		field(type, name).set(null, value);
	}
}
