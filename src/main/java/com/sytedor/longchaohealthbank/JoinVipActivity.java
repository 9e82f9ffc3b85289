/*
 * Takes a shop number typed by the user and sends it to the server in a GET request. A join tap
 * checks that the text is non-empty and all digits, parses it as a long and, if canRequest allows,
 * posts a JoinVipDelayedTask with that id. joinVip fills the id into ApiUrls.shopProductUrl, and
 * the reply goes to JoinVipResponseHandler, which is given this activity. startJoinVip gives code
 * outside the class a way to call the private joinVip. Both the back icon and system back open
 * MainActivity with myfragment 1 and finish this screen.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

public class JoinVipActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout rootLayout;
	EditText shopIdInput;
	private Button joinButton;
	private ImageView backButton;
	private Handler handler;
	/**
	 * true means a join request may start. It is cleared on a valid tap and set again when the
	 * reply arrives (JoinVipResponseHandler), so taps meanwhile are ignored.
	 */
	boolean canRequest = true;

	// 供延时任务调用私有的 joinVip
	static void startJoinVip(JoinVipActivity activity, long shopId) {
		activity.joinVip(shopId);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_vip);
		
		rootLayout = (LinearLayout) findViewById(R.id.root_layout_join_vip);
		shopIdInput = (EditText) findViewById(R.id.shop_id_input);
		joinButton = (Button) findViewById(R.id.join_button);
		backButton = (ImageView) findViewById(R.id.back_icon_join_vip);
		handler = new Handler();
		
		joinButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.join_button:
			String shopIdString = shopIdInput.getText().toString().trim();
			// Empty input and input with non-digit characters each show their own message and send
			// nothing.
			if (!StringUtil.isEmpty(shopIdString)) {
				if (StringUtil.isDigits(shopIdString)) {
					// The input takes at most 18 digits (its layout), so the number fits a long.
					final long shopId = Long.valueOf(shopIdString);
					//加入会员功能
					if (canRequest) {
						// canRequest is cleared before posting, so a second tap during the 3 ms
						// delay posts no second task.
						canRequest = false;
						handler.postDelayed(new JoinVipDelayedTask(JoinVipActivity.this, shopId), 3);
					}
					
				} else {
					ToastUtil.show(JoinVipActivity.this, "输入的必须为数字");
				}
			}else{
				ToastUtil.show(JoinVipActivity.this, "门店编号不能为空");
			}
			
			break;
		case R.id.back_icon_join_vip:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("myfragment", 1);
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
			break;
		default:
			break;
		}

	}
	
	private void joinVip(long shopId){
		// The id is put into the URL with String.format, so shopProductUrl must hold one format
		// slot that accepts a long.
		String url = String.format(ApiUrls.shopProductUrl, shopId);
		RequestHelper.get(url, new JoinVipResponseHandler(JoinVipActivity.this));
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling runs first; then MainActivity opens on tab index 1 with the
		// same animation as the back icon.
		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("myfragment", 1);
		startActivity(intent);
		finish();
		this.overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
	}
}
