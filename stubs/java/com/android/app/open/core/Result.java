// Stand-in for the maker's shared library (com.android.app.open): a server answer.
package com.android.app.open.core;

import org.json.JSONException;
import org.json.JSONObject;

public class Result {

	private final String body;

	public Result(String body) {
		this.body = body;
	}

	/** The body as JSON; throws when it is not a JSON object. */
	public JSONObject getJson() throws JSONException {
		return new JSONObject(body);
	}
}
