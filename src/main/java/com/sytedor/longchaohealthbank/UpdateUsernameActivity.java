/*
 * Edits the user's display name. The field is prefilled from the 'userName' extra, with the
 * keyboard shown and the cursor at the end. On save, an unchanged name just returns result code 1.
 * A changed name must pass StringUtil.isChineseOrWordOnly and a weighted length of 2 to 16; then
 * submitName posts the full profile, reusing city and birthday from the intent, to the
 * profile-update URL. Each failed check shows its own toast and keeps the screen open.
 * UpdateUsernameCallback receives the activity and the new name.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.KeyboardUtil;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

public class UpdateUsernameActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backIcon;
	ImageView clearButton;
	private TextView saveIcon;
	LinearLayout rootLayout;
	private RelativeLayout nameLayout;
	EditText nameInput;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_username_layout);
		initViews();
		setListeners();
	}

	private void initViews() {
		rootLayout = (LinearLayout) this.findViewById(R.id.username_root_layout);
		backIcon = (ImageView) this
				.findViewById(R.id.update_username_icon_back);
		saveIcon = (TextView) this
				.findViewById(R.id.update_username_icon_save);
		nameLayout = (RelativeLayout) this
				.findViewById(R.id.rl_update_username);
		nameInput = (EditText) this.findViewById(R.id.edit_update_username);
		clearButton = (ImageView) this
				.findViewById(R.id.iv_update_username_clear);
		KeyboardUtil.showKeyboardDelayed(nameInput, this);
		nameInput.setText(getIntent().getStringExtra("userName"));
		nameInput.setSelection(nameInput.getText().toString().length());
	}

	private void setListeners() {
		backIcon.setOnClickListener(this);
		saveIcon.setOnClickListener(this);
		// nameLayout has no case in onClick, so taps on the row fall to the default branch and do
		// nothing.
		nameLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		nameInput.addTextChangedListener(new UpdateUsernameTextWatcher(this));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.update_username_icon_back:
			this.finish();
			KeyboardUtil.hideKeyboard(nameInput, this);
			this.overridePendingTransition(R.anim.anim_first,
					R.anim.push_right_out);
			break;
		case R.id.update_username_icon_save:
			// Requires the caller to pass a 'userName' extra, since equals is called on this
			// value.
			String oldName = getIntent().getStringExtra("userName");
			String newName = nameInput.getText().toString().trim();
			// The comparison uses the trimmed input, so typing ' Li ' over an old name 'Li' takes
			// the unchanged branch and sends no request.
			if (!oldName.equals(newName)) {
				if (StringUtil.isChineseOrWordOnly(newName)) {
					// Both bounds are inclusive and apply to the weighted length that StringUtil
					// computes; how each character is weighted is defined there.
					if (StringUtil.weightedLengthAtLeast(newName, 2)
							&& StringUtil.weightedLengthAtMost(newName, 16)) {
						submitName(newName);
					} else {
						ToastUtil.show(this, "您的名称长度不符合规范，请您重新输入！");
					}

				} else {
					ToastUtil.show(this, "您的名称含有特殊字符，请您重新输入！");
				}
			} else {
				// Result code 1 with 'new_name' equal to the old name, so the caller gets a name
				// back even when nothing changed.
				this.setResult(1, new Intent()
						.putExtra("new_name", newName));
				finish();
				this.overridePendingTransition(R.anim.anim_first,
						R.anim.push_right_out);
			}
			break;
		case R.id.iv_update_username_clear:
			nameInput.setText("");
			break;
		default:
			break;

		}

	}

	/**
	 * Gender is sent as a fixed 0, and id defaults to 0 when no userID is stored. The new name is
	 * also given to the callback, so it is still available when the reply arrives.
	 */
	private void submitName(final String newName) {
		ArrayMap<String, String> body = new ArrayMap<String, String>();
		body.put("id",
				String.valueOf(PrefsUtil.getInt(this, "userID", 0)));
		body.put("machineCode", StringUtil.getDeviceIdMd5());
		body.put("mobile",
				PrefsUtil.getString(this, "mobile", "10010"));
		body.put("name", newName);
		body.put("gender", "0");
		body.put("city", getIntent().getStringExtra("city"));
		body.put("birthday", getIntent().getStringExtra("birthday"));
		RequestHelper.post(ApiUrls.nearShopUpUserInfoUrl, body,
				new UpdateUsernameCallback(this, newName));
	}
}
