// Stand-in for the maker's shared library (com.android.app.open): the callback of a result.
package com.android.app.open.callback;

import com.android.app.open.core.Result;

public interface ResultCallback {

	void onFailure();

	void onResult(Result result);
}
