package com.sytedor.http;

import com.a.a.x;
import com.a.a.y;

public abstract class ResponseHandler {

	public y successListener;
	
	public x errorListener;

	public ResponseHandler() {
		// Both adapters are built here, so every subclass has its listeners ready as soon as it is
		// constructed and can be passed straight to RequestHelper.
		this.successListener = new SuccessAdapter(this);
		this.errorListener = new ErrorAdapter(this);
	}

	public abstract void onSuccess(Object response);

	public abstract void onError(String message);
}
