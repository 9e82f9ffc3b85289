/*
 * Resets a forgotten password in two server calls. The send-code button starts a one-second
 * countdown timer and posts the mobile number with a device code read from preferences. The submit
 * button checks the code and new password locally, then posts an MD5 digest of the password with
 * the same mobile and device code. Replies go to handler objects built with this activity, and the
 * timer is cancelled in onDestroy.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

import java.util.Timer;

public class ForgetPWDActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	/**
	 * Package-private, like several fields below, so classes in this package that are given this
	 * activity, such as the watcher and handlers, can read or change it directly.
	 */
	EditText mobileEdit;
	private EditText verifyCodeEdit, newPasswordEdit, confirmPasswordEdit;
	Button sendCodeButton, submitButton;
	
	LinearLayout rootLayout;
	
	Timer countdownTimer;
	int countdownSeconds = 60;
	Handler handler = new ForgetPwdCountdownHandler(this);
	
	/**
	 * machineCode is only loaded in sendVerifyCode, so a reset posted before any code was
	 * requested in this instance sends it as null.
	 */
	private String machineCode, verifyCode, newPassword, confirmPassword;
	String mobile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		initViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any scheduled countdown ticks so they do not keep running after the activity is
		// gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}
	
	/**
	 * 初始化控件信息
	 */
	private void initViews(){
		rootLayout = (LinearLayout) findViewById(R.id.rootlayout);
		backButton = (ImageView)findViewById(R.id.backbutton);
		mobileEdit = (EditText)findViewById(R.id.mobile_edittext);
		verifyCodeEdit = (EditText)findViewById(R.id.verifycode_edittext);
		sendCodeButton = (Button)findViewById(R.id.sendcode_button);
		newPasswordEdit = (EditText)findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText)findViewById(R.id.confirm_password);
		submitButton = (Button)findViewById(R.id.submit_button);
		
		submitButton.setClickable(false);
		// 弹出输入法
		Timer keyboardTimer = new Timer();
		// Runs once, 500 ms after creation, on the Timer's own thread.
		keyboardTimer.schedule(new ForgetPwdShowKeyboardTask(this), 500L);
	}
	
	/**
	 * 初始化控件监听器
	 */
	private void initListeners(){
		backButton.setOnClickListener(this);
		mobileEdit.addTextChangedListener(new ForgetPwdPhoneWatcher(this));
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All three fields are read on every click, back included, so the submit branch always
		// sees the current text.
		newPassword = newPasswordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();
		verifyCode = verifyCodeEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.backbutton:
			finish();
			overridePendingTransition(R.anim.prev_enter, R.anim.prev_exit);
			break;
		case R.id.sendcode_button:
			// Only the idle label lets a countdown start; while the button shows any other text,
			// taps do nothing, so a second timer is not stacked on the first.
			if("发送验证码".equals(sendCodeButton.getText().toString().trim())){
				// 开启定时器
				countdownTimer = new Timer();
				sendCodeButton.setBackgroundResource(R.drawable.sendcode_counting);
				// First tick after one second, then one every second.
				countdownTimer.schedule(new ForgetPwdCountdownTimerTask(this), 1000L, 1000L);
				// 向服务器发送验证码
				sendVerifyCode();
			}
			break;
		case R.id.submit_button:
			// Checks run in order and stop at the first failure; e.g. new password "abc123" with
			// confirmation "abc124" passes the first two and fails the third.
			if(TextUtils.isEmpty(verifyCode)){
				ToastUtil.show(this, "验证码不能为空");
			}else if(TextUtils.isEmpty(newPassword)||!StringUtil.isValidPassword(newPassword)){
				ToastUtil.show(this, "新密码不符合规则，请输入6~16位之间的常规字符");
			}else if(!newPassword.equals(confirmPassword)){
				ToastUtil.show(this, "两次密码输入不一致");
			}else{
				// 重置密码
				resetPassword();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 重置密码
	 */
	private void resetPassword(){
		// Only the digest is sent, and the same digest is handed to the response handler.
		String md5 = StringUtil.md5(newPassword);
		ArrayMap params = new ArrayMap();
		params.put("mobile", mobile);
		params.put("password", md5);
		params.put("code", verifyCode);
		params.put("machineCode", machineCode);
		RequestHelper.post(ApiUrls.nearShopUpBackPwdUrl, params, new ForgetPwdResetResponseHandler(this, md5));
	}
	
	/**
	 * 向服务器发送验证码
	 */
	private void sendVerifyCode() {
		machineCode = PrefsUtil.getString(this, "DeviceInfo", "");
		ArrayMap params = new ArrayMap();
		params.put("mobile", mobile);
		params.put("machineCode", machineCode);
		RequestHelper.post(ApiUrls.nearShopBackSmsUrl, params, new ForgetPwdSendCodeResponseHandler(this));
	}
}
