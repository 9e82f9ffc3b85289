/*
 * Forwards a Volley success response unchanged: a String for string requests, a JSONObject for
 * JSON requests.
 */
package com.sytedor.http;

import com.android.volley.Response;

public class SuccessAdapter implements Response.Listener {

	final ResponseHandler handler;

	public SuccessAdapter(ResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(Object response) {
		handler.onSuccess(response);
	}	
}
