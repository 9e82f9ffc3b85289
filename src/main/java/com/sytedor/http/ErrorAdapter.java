/*
 * Forwards a Volley error to its ResponseHandler as message text alone; the error type and network
 * response are not passed on.
 */
package com.sytedor.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorAdapter implements Response.ErrorListener {

	final ResponseHandler handler;

	public ErrorAdapter(ResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		handler.onError(error.getMessage());
	}
}
