package com.sytedor.http;

import com.a.a.a.q;
import com.a.a.x;
import com.a.a.y;

import java.util.Map;

/**
 * Carries the form parameters of a string request; for GET the map is null.
 */
final class ParamStringRequest extends q {

	final Map params;
	
	ParamStringRequest(int method, String url, y successListener, x errorListener, Map params) {
		super(method, url, successListener, errorListener);
		this.params = params;
	}
	
	/**
	 * Hands back the map given at construction, unchanged and possibly null.
	 */
	@Override
	protected Map n() {
		return params;
	}
	
}
