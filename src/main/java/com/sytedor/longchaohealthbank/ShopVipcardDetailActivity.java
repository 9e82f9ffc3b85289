/*
 * Shows a membership card that arrives whole as the serializable shopvip extra, and lets the user
 * buy it. Tapping buy copies the card's id, stored-card id and price into fields and opens a
 * bottom popup showing the amount. The popup's two options read those fields. One posts an order
 * through submitOrder. The other shows a progress dialog and runs this activity as a Runnable on a
 * new thread, which passes the order to PaymentUtils.submitPayOrder together with
 * payResultHandler. A pay_result extra that comes back through onActivityResult is turned into a
 * message shown in an alert dialog.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.VipCard;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;

import java.util.Map;

/**
 *        封装了门店下会员卡的详情页面
 *
 */
public class ShopVipcardDetailActivity extends BaseActivity implements
		View.OnClickListener, Runnable {
	private ImageView backButton;
	private ImageView cardImage;

	private TextView cardNameText;
	private TextView cardPriceText;
	private TextView cardValueText;
	private TextView cardStoreCountText;

	private TextView cardTypeText;
	private TextView cardNumberText;
	private TextView cardValidityText;
	private TextView cardDescriptionText;
	private RelativeLayout expandLayout;
	private ImageView expandButton;
	private Button buyButton;

	LinearLayout rootLayout;
	private PopupWindow payPopup;

	private LinearLayout payByCardOption;
	private LinearLayout payOnlineOption;

	private TextView payAmountText;
	private TextView payTitleText;

	private VipCard vipCard;
	private double cardPrice; // 会员卡价格
	private long storedCardId; // 储值卡id
	private long memberCardId; // 会员卡id
	String cardCode;

	/**
	 * true while the description is hidden, as the layout starts: the next tap shows it.
	 */
	private boolean descriptionHidden = true;

	private final String defaultCode = "00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_vipcard_detail);

		initViews();
	}

	private void initViews() {
		cardImage = (ImageView) findViewById(R.id.card_image);
		backButton = (ImageView) findViewById(R.id.vipcard_detail_back);
		buyButton = (Button) findViewById(R.id.buy_now_button);

		cardNameText = (TextView) findViewById(R.id.vipcard_name);

		cardPriceText = (TextView) findViewById(R.id.card_price_text);
		cardValueText = (TextView) findViewById(R.id.card_value_text);
		cardStoreCountText = (TextView) findViewById(R.id.card_store_count);

		cardTypeText = (TextView) findViewById(R.id.card_type_text);
		cardNumberText = (TextView) findViewById(R.id.card_number);

		cardValidityText = (TextView) findViewById(R.id.card_validity_period);

		cardDescriptionText = (TextView) findViewById(R.id.vipcard_description);

		expandLayout = (RelativeLayout) findViewById(R.id.expand_layout);
		expandButton = (ImageView) findViewById(R.id.expand_button);

		rootLayout = (LinearLayout) findViewById(R.id.shop_vipcard_detail);

		backButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		expandLayout.setOnClickListener(this);

		Intent intent = getIntent();
		// The card must be present in the intent, because every text set below reads from it
		// without checks.
		vipCard = (VipCard) intent.getSerializableExtra("shopvip");

		PaymentUtils.displayImage(vipCard.getImageUrl(), cardImage);

		cardNameText.setText(vipCard.getName());

		cardPriceText.setText("售价:￥" + vipCard.getPrice());
		cardValueText.setText("￥" + vipCard.getValue());
		// The store count is placed inside a sentence, so 12 gives 可在全国12家门店使用.
		cardStoreCountText.setText("可在全国" + vipCard.getStoreCount() + "家门店使用");

		cardTypeText.setText(vipCard.getType());
		cardNumberText.setText("NO:" + vipCard.getId());

		// Validity is shown as permanent whatever the card holds.
		cardValidityText.setText("永久");

		cardDescriptionText.setText(vipCard.getDescription());

		// 初始化popup_window
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.pay_popup, null);
		payByCardOption = (LinearLayout) popupView
				.findViewById(R.id.pay_by_card_option);
		payOnlineOption = (LinearLayout) popupView
				.findViewById(R.id.pay_online_option);

		payAmountText = (TextView) popupView.findViewById(R.id.pay_amount);
		payTitleText = (TextView) popupView.findViewById(R.id.vipcard_title);

		// The popup is built once here and reused for every buy tap. It spans the full width and
		// is only as tall as its content.
		payPopup = new PopupWindow(popupView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Being focusable lets the popup take touch and key input while it is shown.
		payPopup.setFocusable(true);
		payPopup.setBackgroundDrawable(new BitmapDrawable());
		payPopup.setAnimationStyle(R.style.PopupAnimationBottotm);

		payByCardOption.setOnClickListener(this);
		payOnlineOption.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vipcard_detail_back:
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			break;

		case R.id.expand_layout:
			// Each tap toggles the description's visibility and swaps the expand icon to match,
			// keeping descriptionHidden in step with what is on screen.
			if (!descriptionHidden) {
				expandButton.setBackgroundResource(R.mipmap.expand_shownote);
				cardDescriptionText.setVisibility(View.GONE);
				descriptionHidden = true;
			} else {
				expandButton
						.setBackgroundResource(R.mipmap.expand_hidenote_down);
				cardDescriptionText.setVisibility(View.VISIBLE);
				descriptionHidden = false;
			}
			break;

		case R.id.buy_now_button:
			// Both popup options read these three fields, so they hold the values from the most
			// recent buy tap.
			memberCardId = vipCard.getId();
			storedCardId = vipCard.getStoredCardId();
			cardPrice = vipCard.getPrice();

			// The amount line uses the raw double, so a price of 99 shows as ￥99.0.
			payAmountText.setText("￥" + cardPrice);

			payPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
			break;

		case R.id.pay_by_card_option:
			// This sends the order with transaction type "1" and the description 购买会员卡, all values
			// converted to strings.
			submitOrder(String.valueOf(cardPrice),
					String.valueOf(memberCardId), "购买会员卡", "1",
					String.valueOf(storedCardId), "");

			payPopup.dismiss();

			break;

		case R.id.pay_online_option:
			// The progress dialog is created here on the UI thread before the worker starts,
			// because run passes it to submitPayOrder.
			loadingDialog = ProgressDialog.show(this, "提示信息", "正在努力的加载中,请稍候...",
					true);
			loadingDialog.setCanceledOnTouchOutside(true);

			new Thread(this).start();

			payPopup.dismiss();
			break;
		}
	}

	@Override
	public void run() {
		// This runs on the worker thread. payResultHandler is created with the activity, so
		// VipcardDialogMessageHandler receives its messages on the main thread.
		PaymentUtils.submitPayOrder(loadingDialog, this, payResultHandler,
				String.valueOf(memberCardId), 0L, storedCardId, cardPrice, "购买会员卡", rootLayout, "1");
	}

	private Handler payResultHandler = new Handler(
			new VipcardDialogMessageHandler(this));

	Handler alipayResultHandler = new AlipayResultHandler(this);

	ProgressDialog loadingDialog = null;

	// 收到交易结果后，会执行此回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without data nothing is shown. A pay_result of success, fail or cancel, matched without
		// regard to case, picks the message. Any other value leaves the message empty, but the
		// dialog still appears.
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");// 获得pay_result
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			// 框方式展示支付结果
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			// The dialog's only button hands the chosen message to VipcardPayDialogListener.
			builder.setNegativeButton("确定",
					new VipcardPayDialogListener(this, msg));
			builder.create().show();

		}
	}

	/**
	 * 创建订单
	 */
	private void submitOrder(String orderAmount, String shopId,
			String orderDescribe, String transactionType, String storedCardId,
			String memberCardId) {
		// All values are strings. memberId falls back to 0 and mobile to an empty string when
		// preferences hold none. mobileType is fixed at "1", and VipcardPayCallback handles the
		// reply.
		Map params = new ArrayMap();
		params.put("orderAmount", orderAmount);
		params.put("memberId",
				String.valueOf(PrefsUtil.getInt(this, "userID", 0)));
		params.put("machineCode", StringUtil.getDeviceIdMd5());
		params.put("mobile", PrefsUtil.getString(this, "mobile", ""));
		params.put("memberCardId", memberCardId);
		params.put("storedCardId", storedCardId);
		params.put("transactionType", transactionType);
		params.put("orderDescribe", orderDescribe);
		params.put("mobileType", "1");
		params.put("shopId", shopId);

		RequestHelper.post(ApiUrls.setPayMemberCardUrl, params,
				new VipcardPayCallback(this));
	}
}
