/*
 * Lists the membership cards of one shop. onCreate binds the views, titles the page with the
 * shopName extra and sends a GET built from the shopId extra, which becomes 0 when absent. The
 * reply goes to ShopvipListCallback, which receives this activity and so can reach the
 * package-visible list, header and adapter fields.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytedor.adapter.VipCardAdapter2;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;

/**
 *        企业会员卡列表页面
 *
 */
public class ShopvipActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleText;
	ListView vipCardList;
	ImageView headerImage;

	VipCardAdapter2 vipCardAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_vipcard);

		initViews();

		final Intent intent = getIntent();
		titleText.setText(intent.getStringExtra("shopName"));
		loadVipCards(intent.getLongExtra("shopId", 0));
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.shopvip_back);
		titleText = (TextView) findViewById(R.id.titleText);
		vipCardList = (ListView) findViewById(R.id.vipcard_list);
		headerImage = (ImageView) findViewById(R.id.header_image);

		backButton.setOnClickListener(new ShopvipHomeClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Besides the default back behavior, this also starts MainActivity with myfragment 1 and
		// slides it in from the left.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("myfragment", 1);
		startActivity(intent);
		finish();

		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	/**
	 * 加载会员卡列表
	 * 
	 * @param shopId
	 *            门店id
	 */
	private void loadVipCards(long shopId) {
		// The shop id is formatted into shopProductUrl as a long.
		String url = String.format(ApiUrls.shopProductUrl, shopId);
		RequestHelper.get(url, new ShopvipListCallback(this));
	}
}
