/*
 * Edits the appointment phone number. The field is prefilled from the stored 'appointTel'
 * preference, falling back to the login 'mobile' preference, and the keyboard is shown once the
 * screen opens. Save checks the trimmed text with StringUtil.isPhoneNumber. A valid number is
 * stored, along with the account it was set under, and returned to the caller with result code 4;
 * an invalid one only shows a toast and keeps the screen open. The clear icon empties the field,
 * and UpdateMobileTextWatcher receives this activity to observe edits.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.util.KeyboardUtil;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

public class UpdateMobileActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backIcon;
	ImageView clearButton;
	private TextView saveIcon;
	private RelativeLayout mobileLayout;
	private EditText editMobile;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_mobile_layout);
		initViews();
		setListeners();
	}

	private void initViews() {
		backIcon = (ImageView) this.findViewById(R.id.update_mobile_icon_back);
		saveIcon = (TextView) this.findViewById(R.id.update_mobile_icon_save);
		mobileLayout = (RelativeLayout) this
				.findViewById(R.id.rl_update_mobile);
		editMobile = (EditText) this.findViewById(R.id.edit_update_mobile);
		clearButton = (ImageView) this
				.findViewById(R.id.iv_update_mobile_clear);
		KeyboardUtil.showKeyboardDelayed(editMobile, this);
		// Nested lookup: a saved appointTel wins, otherwise the logged-in mobile, otherwise a
		// fixed placeholder.
		editMobile.setText(PrefsUtil.getString(this, "appointTel",
				PrefsUtil.getString(this, "mobile", "000000")));
		// Moves the cursor after the prefilled text, e.g. to index 11 for an 11-digit number.
		editMobile.setSelection(editMobile.getText().toString().length());
	}

	private void setListeners() {
		backIcon.setOnClickListener(this);
		saveIcon.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		editMobile.addTextChangedListener(new UpdateMobileTextWatcher(this));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.update_mobile_icon_back:
			this.finish();
			// Hides the soft keyboard on leaving, since initViews opened it on entry.
			KeyboardUtil.hideKeyboard(editMobile, this);
			this.overridePendingTransition(R.anim.anim_first,
					R.anim.push_right_out);
			break;
		case R.id.update_mobile_icon_save:
			if (StringUtil
					.isPhoneNumber(editMobile.getText().toString().trim())) {
				PrefsUtil.putString(this, "appointTel", editMobile
						.getText().toString().trim());
				// 记录设置预约电话时登录的账号
				PrefsUtil.putString(this, "appointTel_acount", PrefsUtil.getString(this, "mobile", "10010"));
				// Result code 4 with the 'appointTel' extra is what the calling screen receives in
				// its activity result.
				this.setResult(
						4,
						new Intent().putExtra("appointTel", editMobile
								.getText().toString()));
				finish();
				this.overridePendingTransition(R.anim.anim_first,
						R.anim.push_right_out);
			} else {
				ToastUtil.show(this, "请输入正确的手机号");
			}
			break;
		case R.id.iv_update_mobile_clear:
			// Clearing only empties the field; nothing is saved until the save icon passes
			// validation.
			editMobile.setText("");
			break;
		default:
			break;

		}

	}

}
