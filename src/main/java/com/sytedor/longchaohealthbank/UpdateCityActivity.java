/*
 * Lets the user change the city on their profile. initViews fills the city label from the 'city'
 * intent extra, and setListeners routes the back, save, city-row and arrow views to the single
 * onClick. Tapping the row or its arrow opens a CityPickerPopup over rootLayout, and save calls
 * submitCity. submitCity posts the whole profile to the profile-update URL, taking the city from
 * the label and the name and birthday from the intent again, and UpdateCityCallback receives this
 * activity to handle the reply.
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
import com.sytedor.popup.CityPickerPopup;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;

public class UpdateCityActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backIcon, arrowIcon;
	private TextView saveIcon;
	/**
	 * Package-visible, and handed to the popup; it is the only place submitCity reads the city
	 * from.
	 */
	TextView cityText;
	private RelativeLayout cityLayout;
	LinearLayout rootLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_city_layout);
		initViews();
		setListeners();
	}

	private void initViews() {
		rootLayout = (LinearLayout) this.findViewById(R.id.city_root_layout);
		backIcon = (ImageView) this.findViewById(R.id.update_city_icon_back);
		saveIcon = (TextView) this.findViewById(R.id.update_city_icon_save);
		cityLayout = (RelativeLayout) this
				.findViewById(R.id.rl_update_city_locate_city);
		cityText = (TextView) this.findViewById(R.id.tv_update_city_city_name);
		// Shows the city the caller passed in, so the screen opens with the current value before
		// any pick.
		cityText.setText(getIntent().getStringExtra("city"));
		arrowIcon = (ImageView) this
				.findViewById(R.id.iv_update_city_next_city);
	}

	private void setListeners() {
		backIcon.setOnClickListener(this);
		saveIcon.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		arrowIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.update_city_icon_back:
			// overridePendingTransition is called right after finish so the exit uses the
			// slide-out animation instead of the default one.
			this.finish();
			this.overridePendingTransition(R.anim.anim_first,
					R.anim.push_right_out);
			break;
		case R.id.update_city_icon_save:
			submitCity();
			break;
		case R.id.rl_update_city_locate_city:
		case R.id.iv_update_city_next_city:
			// The popup writes its choice straight into cityText, so submitCity later reads the
			// picked city from that view.
			CityPickerPopup citypopup = new CityPickerPopup(this, rootLayout,
					cityText);
			citypopup.show();
			break;
		default:
			break;
		}
	}

	/**
	 * The server call updates the full profile, not just the city, so every other field has to be
	 * refilled. The user id and mobile come from preferences, with 0 and a fixed fallback when
	 * unset. Gender is sent as 0 on every call.
	 */
	private void submitCity() {
		ArrayMap<String, String> body = new ArrayMap<String, String>();
		body.put("id",
				String.valueOf(PrefsUtil.getInt(this, "userID", 0)));
		body.put("machineCode", StringUtil.getDeviceIdMd5());
		body.put("mobile",
				PrefsUtil.getString(this, "mobile", "10010"));
		body.put("name", getIntent().getStringExtra("userName"));
		body.put("gender", "0");
		body.put("city", cityText.getText().toString());
		body.put("birthday", getIntent().getStringExtra("birthday"));
		RequestHelper.post(ApiUrls.nearShopUpUserInfoUrl, body,
				new UpdateCityCallback(this));
	}

}
