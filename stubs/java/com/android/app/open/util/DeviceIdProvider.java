// Stand-in for the maker's shared library (com.android.app.open): the device id is Android's ANDROID_ID.
package com.android.app.open.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdProvider {

	private final Context context;

	public DeviceIdProvider(Context context) {
		this.context = context;
	}

	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
