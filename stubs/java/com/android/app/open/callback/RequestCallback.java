// Stand-in for the maker's shared library (com.android.app.open): the callback of a request.
package com.android.app.open.callback;

import com.android.app.open.model.ResponseData;

public interface RequestCallback {

	void onError();

	void onResult(ResponseData data);
}
