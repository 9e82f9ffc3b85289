/*
 * Static entry points that turn a ResponseHandler's two listeners into Volley requests and add
 * them to the queue from MyApp. get and post build a string request, with post's map sent as form
 * parameters, while postJson sends a JSON object body; each request is tagged by its kind.
 */
package com.sytedor.http;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.sytedor.longchaohealthbank.MyApp;

import java.util.Map;

import org.json.JSONObject;

public class RequestHelper {

	// method: 0 = GET, 1 = POST
	public static void get(String url, ResponseHandler handler) {
		sendRequest(Request.Method.GET, url, null, handler);
	}

	public static void post(String url, Map map, ResponseHandler handler) {
		sendRequest(Request.Method.POST, url, map, handler);
	}
	
	private static void sendRequest(int method, String url, Map map,
			ResponseHandler handler) {
		StringRequest request = new ParamStringRequest(method, url,
				handler.successListener, handler.errorListener, map);
		request.setTag("stringrequest");
		MyApp.getRequestQueue().add(request);
	}

	/**
	 * Replies arrive at onSuccess as a JSONObject, so the handler must not cast the response to
	 * String.
	 */
	public static void postJson(String url, JSONObject object, ResponseHandler handler) {
		sendJsonRequest(Request.Method.POST, url, object, handler);
	}
	
	private static void sendJsonRequest(int method, String url, JSONObject jsonobject,ResponseHandler handler) {
		JsonObjectRequest request = new JsonObjectRequest(method, url, jsonobject,handler.successListener,handler.errorListener);
		request.setTag("jsonObjectRequest");
		MyApp.getRequestQueue().add(request);
	}

}
