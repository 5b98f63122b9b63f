/*
 * Result callback that holds a registry and a loader; its onFailure and onResult bodies are empty,
 * so results delivered to it are discarded.
 */
package com.android.app.chunjie.loader;

import com.android.app.open.callback.ResultCallback;
import com.android.app.open.core.Result;

final class RegistryCallback implements ResultCallback {

	private final Loader loader;

	private LoaderRegistry registry;

	RegistryCallback(LoaderRegistry registry, Loader loader) {
		this.registry = registry;
		this.loader = loader;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onResult(Result result) {

	}
}
