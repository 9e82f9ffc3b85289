package com.sytedor.http;

import com.a.a.ad;
import com.a.a.x;

/**
 * Forwards an error callback to the owning handler, passing only the error's message text.
 */
public class ErrorAdapter implements x {

	final ResponseHandler handler;

	public ErrorAdapter(ResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void a(ad error) {
		handler.onError(error.getMessage());
	}
}
