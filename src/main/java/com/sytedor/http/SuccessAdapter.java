package com.sytedor.http;

import com.a.a.y;

/**
 * Forwards a success callback to the owning handler with the response object unchanged.
 */
public class SuccessAdapter implements y {

	final ResponseHandler handler;

	public SuccessAdapter(ResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void a(Object response) {
		handler.onSuccess(response);
	}	
}
