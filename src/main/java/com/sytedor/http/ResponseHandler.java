/*
 * Base for request callbacks: the constructor wraps this handler in the Volley success and error
 * listeners that RequestHelper attaches to each request.
 */
package com.sytedor.http;

import com.android.volley.Response;

public abstract class ResponseHandler {

	public Response.Listener successListener;
	
	public Response.ErrorListener errorListener;

	public ResponseHandler() {
		this.successListener = new SuccessAdapter(this);
		this.errorListener = new ErrorAdapter(this);
	}

	public abstract void onSuccess(Object response);

	public abstract void onError(String message);
}
