/*
 * Changes the account password. initViews binds the views, then separate listener classes handle
 * the back icon, focus changes on the new and confirm fields, and the save tap. Each listener is
 * given this activity. submitPassword is protected, so same-package classes holding the activity
 * can call it. It posts the user id, the device hash, the mobile, the stored password and the MD5
 * of the trimmed new password to the password-update URL, and UpdatePwdCallback handles the reply.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdatePWDActivity extends BaseActivity {

	private ImageView backIcon;
	private TextView saveIcon;
	/**
	 * Package-visible so the listener classes built with this activity can read the three inputs.
	 */
	EditText oldPwdInput, newPwdInput, confirmPwdInput;
	LinearLayout rootLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password_layout);
		initViews();
		setListeners();
	}

	private void initViews() {
		rootLayout = (LinearLayout) this.findViewById(R.id.current_root_layout);
		backIcon = (ImageView) this
				.findViewById(R.id.update_password_icon_back);
		saveIcon = (TextView) this
				.findViewById(R.id.update_password_icon_save);
		oldPwdInput = (EditText) this
				.findViewById(R.id.et_update_password_old_password);
		newPwdInput = (EditText) this
				.findViewById(R.id.et_update_password_new_password);
		confirmPwdInput = (EditText) this
				.findViewById(R.id.et_update_password_confirm_password);

	}

	private void setListeners() {
		backIcon.setOnClickListener(new UpdatePwdBackListener(this));
		newPwdInput.setOnFocusChangeListener(new CurrentPwdFocusListener(this));
		confirmPwdInput.setOnFocusChangeListener(new NewPwdFocusListener(this));
		saveIcon.setOnClickListener(new PwdSubmitClickListener(this));
	}

	/**
	 * The old password is read from preferences, not from oldPwdInput, so what the user typed as the
	 * old password is never sent.
	 */
	protected void submitPassword() {
		Map<String, String> body = new HashMap<String, String>();
		// userID falls back to -1 here when no id is stored.
		body.put("userID",
				String.valueOf(PrefsUtil.getInt(this, "userID", -1)));
		body.put("machineCode", StringUtil.getDeviceIdMd5());
		body.put("mobile",
				PrefsUtil.getString(this, "mobile", "10010"));
		body.put("oldPwd",
				PrefsUtil.getString(this, "password", "110"));
		// confirmPwdInput is not read here; the new password is trimmed and then hashed with
		// StringUtil.md5, so only the hash is posted.
		body.put("newPwd",
				StringUtil.md5(newPwdInput.getText().toString().trim()));
		RequestHelper.post(ApiUrls.nearShopUpUserPwdUrl, body,
				new UpdatePwdCallback(this));
	}

}
