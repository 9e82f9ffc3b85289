/*
 * Reads the user's and the shop's coordinates, the shop name and the address from the launching
 * Intent, and the stored city from preferences. The navigate button's listener receives this
 * activity and can read these package-visible fields. isAppInstalled reports whether a package is
 * present on the device.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedor.util.PrefsUtil;

/**
 * Shows where a shop is and hands the route from the user's position to the map app.
 */
public class NavigationActivity extends BaseActivity {

	TextView addressView;
	private TextView shopNameView;
	private ImageView backButton;
	private Button navigateButton;
	/**
	 * The user's position; a missing extra becomes 0.
	 */
	double latitude, longitude;
	/**
	 * The shop's position, from "latitude_shop" and "longitude_shop", which also default to 0.
	 */
	double shopLatitude, shopLongitude;
	String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		backButton = (ImageView) findViewById(R.id.navigation_back);
		shopNameView = (TextView) findViewById(R.id.navigation_shop_name);
		addressView = (TextView) findViewById(R.id.navigation_address);
		navigateButton = (Button) findViewById(R.id.navigation_button);

		Intent intent = getIntent();
		latitude = intent.getDoubleExtra("latitude", 0);
		longitude = intent.getDoubleExtra("longitude", 0);
		shopLatitude = intent.getDoubleExtra("latitude_shop", 0);
		shopLongitude = intent.getDoubleExtra("longitude_shop", 0);
		// The stored city, or an empty string if none was saved.
		city = PrefsUtil.getString(this, "city", "");
		shopNameView.setText(intent.getStringExtra("shopName"));
		addressView.setText(intent.getStringExtra("address"));

		backButton.setOnClickListener(new FinishActivityClickListener(this));
		navigateButton.setOnClickListener(new NavigateToMapClickListener(this));
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent; this turns that into
	 * false and any success into true.
	 */
	boolean isAppInstalled(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
