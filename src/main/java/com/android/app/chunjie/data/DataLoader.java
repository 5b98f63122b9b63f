/*
 * Builds a getSM request URL from the server_url resource and the given vars, then fetches it on a
 * new thread and posts either the body or an error back to the main looper. attach must be called
 * before load, because load reads the string resource through the stored context. A non-200 status
 * and any exception while fetching both reach the callback as onError.
 */
package com.android.app.chunjie.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.app.chunjie.R;
import com.android.app.chunjie.loader.Loader;
import com.android.app.open.callback.RequestCallback;
import com.android.app.open.model.ResponseData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Asks the message server for getSM with the given vars off the main thread, and hands the answer
 * to the callback on the main thread. The server's address is the string resource server_url.
 */
public final class DataLoader implements Loader {

	private final RequestCallback callback;

	private Context context;

	public DataLoader(RequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void attach(Context context) {
		this.context = context;
	}

	@Override
	public void load(Map vars) {
		final StringBuilder url = new StringBuilder(context.getString(R.string.server_url)).append("getSM");
		try {
			// The first pair is joined with '?' and each later one with '&', because the loop's
			// update step switches the separator after the first entry. For example, {curPage=2,
			// typ=cj} gives getSM?curPage=2&typ=cj, in the map's iteration order.
			char separator = '?';
			for (Iterator it = vars.entrySet().iterator(); it.hasNext(); separator = '&') {
				Map.Entry entry = (Map.Entry) it.next();
				url.append(separator).append(entry.getKey()).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
			// An encoding failure is rethrown on the calling thread before any thread starts, so
			// the callback hears nothing of it.
			throw new IllegalStateException(e);
		}
		// The handler is bound to the main looper here, so the callback runs on the UI thread and
		// not on the request thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String body = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = connection.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
						in.close();
						body = out.toString("UTF-8");
					}
					connection.disconnect();
				} catch (Exception e) {
					body = null;
				}
				// The value is copied into a final local so the posted Runnable can capture it;
				// null stands for both a non-200 status and a caught exception.
				final String answer = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (answer == null) {
							callback.onError();
						} else {
							callback.onResult(new ResponseData(answer));
						}
					}
				});
			}
		}.start();
	}
}
