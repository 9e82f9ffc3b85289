/*
 * Registers a new account with a mobile number, an SMS code and a password entered twice. The
 * send-code button checks the number, starts a one-second repeating Timer with CountdownHandler
 * and CountdownTask, and requests the SMS. The register button validates every field and the
 * agreement checkbox, then posts an MD5 hash of the password with the device hash computed once in
 * initViews. The login and back buttons both go to LoginActivity, and the underlined agreement
 * text opens RegisterDealActivity.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText mobileInput,passwordInput,confirmPasswordInput,codeInput;
	Button sendCodeButton,registerButton;
	private Button loginButton;
	private ImageView backButton;
	CheckBox agreementCheckBox;
	private TextView agreementText;
	Timer countdownTimer;
	/**
	 * Starting value for the code-resend countdown. The field is package-visible, so CountdownTask
	 * and CountdownHandler can reach it.
	 */
	int countdownSeconds = 60;
	Handler countdownHandler = new CountdownHandler(RegisterActivity.this);
	String machineCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
		// Added after initViews because mobileInput is only assigned there.
		mobileInput.addTextChangedListener(new MobileTextWatcher(RegisterActivity.this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops CountdownTask from running after the screen is gone. If no
		// code was ever requested, the timer is null and there is nothing to cancel.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	private void initViews() {
		mobileInput = (EditText) findViewById(R.id.mobile_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_input);	
		codeInput=(EditText) findViewById(R.id.verification_code_input);
		sendCodeButton = (Button) findViewById(R.id.send_code_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		loginButton = (Button) findViewById(R.id.login_btn);
		backButton = (ImageView) findViewById(R.id.back_btn);
		agreementCheckBox = (CheckBox) findViewById(R.id.agree_checker);
		agreementText = (TextView) findViewById(R.id.tv_read_deal);
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		machineCode = StringUtil.getDeviceIdMd5();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_code_btn:
			String phoneNumber = mobileInput.getText().toString().trim();
			// The number must pass isPhoneNumber, be non-empty and be exactly 11 characters long;
			// otherwise a toast is shown and no code is sent.
			if(!StringUtil.isPhoneNumber(phoneNumber)||
					StringUtil.isEmpty(phoneNumber)||phoneNumber.length()!=11){
				ToastUtil.show(RegisterActivity.this, "请输入正确的手机号");
				return;
			}
			// A new timer and SMS request start only while the button shows its idle label. During
			// a countdown the label differs, so further taps do nothing.
			if (sendCodeButton.getText().toString().trim().equals("发送验证码")) {
				countdownTimer = new Timer();
				sendCodeButton.setBackgroundResource(R.drawable.lock_button);
				// First tick after one second, then one every second.
				countdownTimer.schedule(new CountdownTask(RegisterActivity.this), 1000, 1000);
				sendVerificationCode(phoneNumber, machineCode);
			}
			break;
		case R.id.register_btn:
			String mobile = mobileInput.getText().toString().trim();
			String verificationCode = codeInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			String rePassword = confirmPasswordInput.getText().toString().trim();
			// Checks run in a fixed order: empty fields, password match, password length, phone
			// format, agreement. Only the first failure is reported.
			if (StringUtil.isEmpty(mobile)||StringUtil.isEmpty(verificationCode)||
					StringUtil.isEmpty(password)||StringUtil.isEmpty(rePassword)) {
				ToastUtil.show(RegisterActivity.this, "所填项不能为空");
				return;
			}
			if (!password.equals(rePassword)) {// 检测密码是否一致
				ToastUtil.show(RegisterActivity.this, "两次密码不相同");
				return;
			}// 密码长度限制6到16位之间
			if(!StringUtil.isValidPassword(password)){
				ToastUtil.show(RegisterActivity.this, "密码的长度必须在6-16位字符之间");
				return;
			}
			if (!StringUtil.isPhoneNumber(mobile)) {
				ToastUtil.show(RegisterActivity.this, "请输入正确的手机号");
				return;
			}
			if(!agreementCheckBox.isChecked()){
				ToastUtil.show(RegisterActivity.this, "请勾选同意");
				return;
			}
			// Only the MD5 hash of the password goes into the request, never the typed text.
			String enc_pwd = StringUtil.md5(password);
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile",mobile);
			params.put("password", enc_pwd);
			params.put("code",verificationCode );
			params.put("machineCode", machineCode);
			RequestHelper.post(ApiUrls.nearShopRegisteredUrl, params,
					new RegisterCallback(RegisterActivity.this, mobile));
			break;
		case R.id.login_btn:
			Intent goToLoginIntent = new Intent(RegisterActivity.this,
					LoginActivity.class);
			goToLoginIntent.putExtra("login_source", "myFragment");
			startActivity(goToLoginIntent);
			finish();
			overridePendingTransition(R.anim.main_enter, R.anim.main_exit);
			break;
		// Same target and extra as the login button; only the transition animations differ.
		case R.id.back_btn:
			Intent goToLogin = new Intent(RegisterActivity.this,
					LoginActivity.class);
			goToLogin.putExtra("login_source", "myFragment");
			startActivity(goToLogin);
			finish();
			overridePendingTransition(R.anim.main_goto_enter,
					R.anim.main_goto_exit);
			break;
		case R.id.tv_read_deal:
			Intent intent = new Intent(RegisterActivity.this,
					RegisterDealActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.main_enter, R.anim.main_exit);
			break;
		}

	}

	private void sendVerificationCode(String mobile, String machineCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("machineCode", machineCode);
		RequestHelper.post(ApiUrls.nearShopGetSmsUrl, params,
				new CheckPhoneCallback(RegisterActivity.this));
	}


}
