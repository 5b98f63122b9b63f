/*
 * Process-wide singleton that maps string keys to Loader instances. loadData does nothing when no
 * loader is registered under the key, no context has been set, or no network is available.
 * Otherwise it attaches the context, starts the load and drops the key, so each registration
 * serves one load and must be repeated.
 */
package com.android.app.chunjie.loader;

import android.content.Context;

import com.android.app.open.util.AppOpenUtil;

import java.util.HashMap;
import java.util.Map;

public final class LoaderRegistry implements Registry {

	private Context context=null;

	private static LoaderRegistry instance = new LoaderRegistry();

	private HashMap cache = null;

	private Map loaders = new HashMap();

	private Object lock = new Object();

	public final static  Registry getInstance() {
		return instance;
	}

	/**
	 * 获取Loader
	 * 
	 * @param key
	 *            Loader的注册名
	 */
	@Override
	public final Loader getLoader(String key) {
		return (Loader) loaders.get(key);
	}
	

	@Override
	public final void setContext(Context context) {
		this.context=context;
	}

	@Override
	public final void registerLoader(String key, Loader loader) {
		// Null keys or loaders are ignored; a second registration under the same key replaces the
		// first.
		if (key != null && loader != null) {
			loaders.put(key, loader);
		}
	}

	@Override
	public final void loadData(String key, Map vars) {
		Loader loader = (Loader) loaders.get(key);
		if (loader == null) {
			return;
		}
		if (context != null) {
			try {
				if(!AppOpenUtil.isNetworkAvailable()){
					return ;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			loader.attach(context);
			new RegistryCallback(this, loader);
			loader.load(vars);
			loaders.remove(key);
		}

	}


}
