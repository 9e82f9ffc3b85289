/*
 * JPush alias/tag callback that logs a success message at info level when code is 0; other codes
 * are ignored.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagAliasResultCallback implements TagAliasCallback {

	final BaseActivity activity;
	
	TagAliasResultCallback(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void gotResult(int code, String alias, Set tags) {
		if(0 == code) {
			Log.i("TAG", "别名设置成功!");
		}
	}
}
