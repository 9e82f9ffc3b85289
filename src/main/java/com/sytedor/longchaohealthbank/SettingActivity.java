/*
 * Shows the user's profile, taken from the UserInfo passed in the "userMessage" extra and from
 * stored preferences, and opens an editor for each field. The name, city and birthday editors
 * receive all three current values and report back through onActivityResult, which updates one
 * label per result code. Logout posts the stored mobile number and the device hash. The back
 * button and the system back both return to MainActivity with "myfragment" set to 2.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.UserInfo;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;

import java.util.HashMap;

public class SettingActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private RelativeLayout nameLayout,cityLayout,birthdayLayout,mobileLayout,pwdLayout;
	private TextView nameText,cityText,birthdayText,mobileText;
	private Button logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		setListeners();
	}

	private void initViews() {
		UserInfo user = (UserInfo) getIntent().getSerializableExtra("userMessage");
		backButton = (ImageView) findViewById(R.id.setting_back_btn);
		nameLayout = (RelativeLayout) findViewById(R.id.name_info_layout);
		nameText = (TextView) findViewById(R.id.name_text);
		cityLayout = (RelativeLayout) findViewById(R.id.city_layout);
		cityText = (TextView) findViewById(R.id.city_text);
		// The city comes only from preferences, with "北京" as the default, not from UserInfo.
		cityText.setText(PrefsUtil.getString(SettingActivity.this, "city", "北京"));
		birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_info_layout);
		birthdayText = (TextView) findViewById(R.id.birthday_text);
		mobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
		mobileText = (TextView) findViewById(R.id.mobile_text);
		pwdLayout=(RelativeLayout) findViewById(R.id.pwd_layout);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		nameText.setText(user.getUserName());
		birthdayText.setText(user.getBirthday());
		// A stored "appointTel" takes precedence; the mobile number from UserInfo is shown only
		// when none is stored.
		String tel = PrefsUtil.getString(SettingActivity.this,
				"appointTel", user.getMobile());
		mobileText.setText(tel);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back_btn:
			Intent intent = new Intent(SettingActivity.this,
					MainActivity.class);
			intent.putExtra("myfragment", 2);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.main_enter, R.anim.main_exit);
			break;
		case R.id.name_info_layout:
			Intent nameIntent = new Intent(SettingActivity.this,
					UpdateUsernameActivity.class);
			nameIntent.putExtra("userName", nameText.getText().toString().trim());
			nameIntent.putExtra("birthday", birthdayText.getText().toString().trim());
			nameIntent.putExtra("city", cityText.getText().toString().trim());//传递参数，将城市和生日信息带过去
			// The request codes 1 to 4 set here are not read back: onActivityResult dispatches on
			// resultCode instead.
			startActivityForResult(nameIntent, 1);
			overridePendingTransition(R.anim.main_enter, R.anim.main_exit);
			break;
		case R.id.city_layout:
			Intent cityIntent = new Intent(SettingActivity.this,
					UpdateCityActivity.class);
			cityIntent.putExtra("userName", nameText.getText().toString().trim());
			cityIntent.putExtra("birthday", birthdayText.getText().toString().trim());
			cityIntent.putExtra("city", cityText.getText().toString().trim());//传递参数，将城市和生日信息带过去
			startActivityForResult(cityIntent, 2);
			overridePendingTransition(R.anim.main_enter, R.anim.main_exit);
			break;
		case R.id.birthday_info_layout:
			Intent birthdayIntent = new Intent(SettingActivity.this,
					UpdateBirthdayActivity.class);
			birthdayIntent.putExtra("userName", nameText.getText().toString().trim());
			birthdayIntent.putExtra("birthday", birthdayText.getText().toString().trim());
			birthdayIntent.putExtra("city", cityText.getText().toString().trim());//传递参数，将城市和生日信息带过去
			startActivityForResult(birthdayIntent, 3);
			overridePendingTransition(R.anim.main_enter, R.anim.main_exit);
			break;
		case R.id.mobile_layout:
			Intent mobileIntent = new Intent(SettingActivity.this,
					UpdateMobileActivity.class);
			startActivityForResult(mobileIntent, 4);
			overridePendingTransition(R.anim.main_enter, R.anim.main_exit);
			break;
		case R.id.pwd_layout:
			Intent pwdIntent = new Intent(SettingActivity.this,
					UpdatePWDActivity.class);
			// Started without a result, so a password change never updates this screen.
			startActivity(pwdIntent);
			overridePendingTransition(R.anim.main_enter, R.anim.main_exit);
			break;
		case R.id.logout_btn:
			logout();
			break;
		}

	}

	private void logout() {
		HashMap<String,String> params = new HashMap<String,String>();
		// If no mobile number is stored, the literal default is sent. ExitLoginCallback handles
		// the reply.
		params.put("mobile", PrefsUtil.getString(SettingActivity.this, "mobile", "151000"));
		params.put("machineCode", StringUtil.getDeviceIdMd5());
		RequestHelper.post(ApiUrls.nearShopOutLoginUrl, params,
				new ExitLoginCallback(SettingActivity.this));
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each editor's resultCode selects the label and the extra key: 1 "new_name", 2
		// "birthday", 3 "userCityInfo", 4 "appointTel". A cancelled editor returns 0, which
		// matches no case, so its intent is not read.
		switch (resultCode) {			
		case 1:
			String name = data.getStringExtra("new_name");
			nameText.setText(name);
			break;
		case 2:
			String birthday = data.getStringExtra("birthday");
			birthdayText.setText(birthday);
			break;
		case 3:
			String city = data.getStringExtra("userCityInfo");
			cityText.setText(city);
			break;
		case 4:
			String tel = data.getStringExtra("appointTel");
			mobileText.setText(tel);
			break;
		}
	}

	/**
	 * super.onBackPressed is not called: this replaces the default finish with a return to
	 * MainActivity's tab at index 2, using the back animation.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(SettingActivity.this,
				MainActivity.class);
		intent.putExtra("myfragment", 2);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.main_goto_enter, R.anim.main_goto_exit);
	}
}
