// Stand-in for the WeChat SDK's WXAPIFactory: the API it makes reports WeChat as not installed
// unless a test says otherwise, keeps the last request sent and never calls back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	private static volatile boolean installed;
	private static volatile BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return installed;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				return true;
			}
		};
	}

	// Test hooks.

	public static void setWXAppInstalled(boolean value) {
		installed = value;
	}

	public static BaseReq getLastReq() {
		return lastReq;
	}
}
