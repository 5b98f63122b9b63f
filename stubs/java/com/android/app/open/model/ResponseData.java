// Stand-in for the maker's shared library (com.android.app.open): the answer to a request.
package com.android.app.open.model;

import com.android.app.open.core.Result;

public class ResponseData extends Result {

	public ResponseData(String body) {
		super(body);
	}
}
