/*
 * Edits the user's birthday. The current value comes from the birthday extra. Tapping the row
 * opens a DatePickerPopup anchored to rootLayout and given birthdayText to update. Save posts the
 * whole profile to nearShopUpUserInfoUrl, and BirthdayUpdateCallback handles the reply.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.popup.DatePickerPopup;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;

/**
 *        修改生日界面
 *
 */
public class UpdateBirthdayActivity extends BaseActivity implements View.OnClickListener{
	LinearLayout rootLayout;
	private ImageView backButton;
	private TextView saveButton;
	private RelativeLayout birthdayLayout;
	TextView birthdayText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_birthday);
		
		initViews();
		bindListeners();
	}
	
	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.update_birthday);
		backButton = (ImageView) findViewById(R.id.back_button);
		saveButton = (TextView) findViewById(R.id.save_button);
		birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
		birthdayText = (TextView) findViewById(R.id.birthday_text);
		// The text view starts with the passed-in birthday, and save later sends whatever text it
		// holds.
		birthdayText.setText(getIntent().getStringExtra("birthday"));
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			break;
			
		case R.id.save_button:
			ArrayMap params = new ArrayMap();
			// The save request resends the other profile fields as well. Name and city come from
			// intent extras, gender is fixed at "0", and mobile falls back to a default when none
			// is stored. The birthday is whatever birthdayText shows at the moment of the tap.
			params.put("id", String.valueOf(PrefsUtil.getInt(this, "userID", 0)));
			params.put("machineCode", StringUtil.getDeviceIdMd5());
			params.put("mobile", PrefsUtil.getString(this, "mobile", "10010"));
			params.put("birthday", birthdayText.getText().toString());
			params.put("name", getIntent().getStringExtra("userName"));
			params.put("gender", "0");
			params.put("city", getIntent().getStringExtra("city"));
			
			RequestHelper.post(ApiUrls.nearShopUpUserInfoUrl, params, new BirthdayUpdateCallback(this));
			break;
			
		case R.id.birthday_layout:
			// A new popup is created on every tap of the row.
			final DatePickerPopup birthdayPopup = new DatePickerPopup(this, rootLayout, birthdayText);
			birthdayPopup.show();
			break;
		}
	}
}
