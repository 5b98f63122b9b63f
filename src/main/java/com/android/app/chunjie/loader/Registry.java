/*
 * Contract that activities use to reach LoaderRegistry: set a context, register loaders by key,
 * then trigger loads by key.
 */
package com.android.app.chunjie.loader;

import android.content.Context;

import java.util.Map;

public interface Registry {
	
	
	   public Loader getLoader(String key);

       public void setContext(Context context);

       public void registerLoader(String key, Loader loader);

       public void loadData(String key, Map vars);
}
