/*
 * Data source contract: LoaderRegistry calls attach with a context before calling load with
 * request variables.
 */
package com.android.app.chunjie.loader;

import android.content.Context;

import java.util.Map;

public interface Loader {

	public void attach(Context context);
	
	public void load(Map vars);
	
	
	

}
