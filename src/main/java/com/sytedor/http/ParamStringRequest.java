/*
 * String request whose form parameters are the map given at construction; Volley reads getParams
 * for a POST body, and a null map, as from get, sends none.
 */
package com.sytedor.http;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

final class ParamStringRequest extends StringRequest {

	final Map params;
	
	ParamStringRequest(int method, String url, Response.Listener successListener, Response.ErrorListener errorListener, Map params) {
		super(method, url, successListener, errorListener);
		this.params = params;
	}
	
	@Override
	protected Map getParams() {
		return params;
	}
	
}
