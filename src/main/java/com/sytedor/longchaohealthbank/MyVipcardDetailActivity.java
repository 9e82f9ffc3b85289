/*
 * Shows one member card, passed in as a serialized ShopDetail, and lets the user start a recharge.
 * initViews reads the card from the "myvip" extra and builds a popup for choosing how to pay;
 * bindCardData then fills the card views from it. The recharge button opens an amount dialog whose
 * buttons get listener objects from this package. In the popup, the pay row posts a recharge order
 * through RequestHelper, while the submit row runs PaymentUtils.submitPayOrder on a new thread,
 * with this activity as the Runnable. Payment results come back through onActivityResult and are
 * shown in a dialog.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.ShopDetail;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;

import java.util.Map;

/**
 * 会员卡详情Activity
 */
public class MyVipcardDetailActivity extends BaseActivity implements
		OnClickListener, Runnable {
	/** 返回按钮 */
	private ImageView backButton;
	/** 商家名称 */
	private TextView nameView;
	/** 卡余额 */
	TextView balanceView;
	/** 消费门店范围 */
	private TextView storeRangeView;
	/** 卡类型 */
	private TextView cardTypeView;
	/** 卡号 */
	private TextView numberView;
	/** 绑定手机号 */
	private TextView mobileView;
	/** 会员姓名 */
	private TextView ownerView;
	/** 卡有效期 */
	private TextView validityView;
	/** 去充值按钮 */
	private Button rechargeButton;

	/** 卡片图片 */
	private ImageView cardImage;
	/** 支付订单号 */
	String payOrderNo;
	/** 会员卡ID */
	long memberCardId;
	/** 商家ID */
	long shopId;
	/** 储值卡ID */
	long storedCardId;
	/** 充值金额 */
	double rechargeAmount;
	/** 自定义充值金额 */
	String amount;
	/** 会员卡对象 */
	ShopDetail cardInfo;
	/** 充值弹窗 */
	View payDialogView;

	/**
	 * Wraps this activity in a PayResultHandler. payHandler below wraps a VipcardErrorHandler
	 * callback and is the handler passed to PaymentUtils.
	 */
	Handler rechargeHandler = new PayResultHandler(this);

	/** 选择支付方式布局 */
	LinearLayout payContainer;
	TextView popupTitleView;
	private TextView popupSubtitleView;
	/** 准备支付的popup布局 */
	PopupWindow actionPopup;
	private LinearLayout payOption;
	private LinearLayout submitOption;

	private Handler payHandler = new Handler(new VipcardErrorHandler(this));
	private final String defaultStatus = "00";
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mvip_detail);
		initViews();
		// Must follow initViews, which sets cardInfo from the intent.
		bindCardData();
	}

	/**
	 * 绑定数据
	 * 
	 */
	private void bindCardData() {
		// Needs a non-null cardInfo, so the activity must be started with a ShopDetail under the
		// "myvip" extra.
		nameView.setText(cardInfo.getProductsName());
		balanceView.setText("余额" + cardInfo.getLogoUrl());
		storeRangeView.setText("可在全国" + cardInfo.getShopsSum() + "家店进行消费");
		cardTypeView.setText(cardInfo.getCardType());
		numberView.setText("NO:" + cardInfo.getCardNum());
		// The mobile number comes from preferences rather than from the card, and is empty when
		// none is stored. Validity is always shown as "永久".
		mobileView.setText(PrefsUtil.getString(MyVipcardDetailActivity.this,
				"mobile", ""));
		ownerView.setText(cardInfo.getOwnerName());
		validityView.setText("永久");
		PaymentUtils.displayImage(cardInfo.getImageUrl(), cardImage);
	}

	/**
	 * 初始化Views
	 * 
	 */
	private void initViews() {
		cardImage = (ImageView) findViewById(R.id.cardImage);
		backButton = (ImageView) findViewById(R.id.detailBackButton);
		nameView = (TextView) findViewById(R.id.nameView);
		balanceView = (TextView) findViewById(R.id.balanceView);
		storeRangeView = (TextView) findViewById(R.id.storeRangeView);
		cardTypeView = (TextView) findViewById(R.id.cardTypeView);
		numberView = (TextView) findViewById(R.id.numberView);
		mobileView = (TextView) findViewById(R.id.mobileView);
		ownerView = (TextView) findViewById(R.id.ownerView);
		validityView = (TextView) findViewById(R.id.validityView);
		rechargeButton = (Button) findViewById(R.id.withdrawButton);
		payContainer = (LinearLayout) findViewById(R.id.bottomLayout);

		backButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);

		Intent intent = getIntent();
		// Read here so that bindCardData, which runs right after initViews, can use it.
		cardInfo = (ShopDetail) intent.getSerializableExtra("myvip");

		// 初始化选择支付方式的视图布局
		View popupLayout = LayoutInflater.from(this).inflate(
				R.layout.popup_layout, null);
		payOption = (LinearLayout) popupLayout.findViewById(R.id.layout_pay);
		submitOption = (LinearLayout) popupLayout
				.findViewById(R.id.layout_submit);
		popupTitleView = (TextView) popupLayout.findViewById(R.id.tv_title);
		popupSubtitleView = (TextView) popupLayout
				.findViewById(R.id.tv_subtitle);
		// The popup spans the screen width and wraps its content height. Making it focusable lets
		// it take key and touch input while it is shown.
		actionPopup = new PopupWindow(popupLayout,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		actionPopup.setFocusable(true);
		actionPopup.setBackgroundDrawable(new BitmapDrawable());
		actionPopup.setAnimationStyle(R.style.Popupwindow);
		payOption.setOnClickListener(this);
		submitOption.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(MyVipcardDetailActivity.this,
				MyVIPcardActivity.class);
		// Back key opens the card list with entry flag "3"; its back button then returns to
		// MainActivity tab 1.
		intent.putExtra("myvip", "3");
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.hold, R.anim.page_alpha_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detailBackButton:
			Intent intent = new Intent(MyVipcardDetailActivity.this,
					MyVIPcardActivity.class);
			// Flag "4" makes MyVIPcardActivity's back button and back key return to MainActivity
			// tab 1.
			intent.putExtra("myvip", "4");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.hold, R.anim.page_alpha_out);
			break;
		case R.id.withdrawButton:
			// buildPayDialog inflates a new payDialogView on each tap, so the buttons looked up
			// below, and their listeners, belong to the dialog just shown.
			AlertDialog dialog = buildPayDialog(MyVipcardDetailActivity.this)
					.show();
			dialog.setCanceledOnTouchOutside(false);
			Button confirmButton = (Button) payDialogView
					.findViewById(R.id.confirmButton);
			Button cancelButton = (Button) payDialogView
					.findViewById(R.id.cancelButton);
			confirmButton.setOnClickListener(new RechargeConfirmClickListener(
					this, dialog));
			cancelButton.setOnClickListener(new DialogDismissClickListener(this,
					dialog));
			ImageButton inputClearButton = (ImageButton) payDialogView
					.findViewById(R.id.inputClearButton);
			inputClearButton.setOnClickListener(new ClearInputClickListener(
					this));
			break;
		case R.id.layout_pay:
			// Sends the current amount, shopId, storedCardId and memberCardId fields with
			// transaction type "0". The popup is dismissed after the request is queued.
			submitRechargeOrder(amount, String.valueOf(shopId), "会员卡充值", "0",
					String.valueOf(storedCardId), String.valueOf(memberCardId));
			actionPopup.dismiss();
			break;
		case R.id.layout_submit:
			// The progress dialog is created before the thread starts so that run() can hand it to
			// PaymentUtils. Touching outside the dialog cancels it.
			progressDialog = ProgressDialog.show(this, "提示信息",
					"正在努力的加载中,请稍候...", true);
			progressDialog.setCanceledOnTouchOutside(true);
			new Thread(this).start();
			actionPopup.dismiss();
			break;
		}
	}

	/**
	 * 构建充值弹窗
	 */
	protected AlertDialog.Builder buildPayDialog(MyVipcardDetailActivity cxt) {
		// Inflates a new dialog view on every call and stores it in payDialogView, replacing the
		// previous one. Callers must read payDialogView only after this call.
		LayoutInflater factory = getLayoutInflater();
		AlertDialog.Builder dialog = new AlertDialog.Builder(cxt);
		payDialogView = factory.inflate(R.layout.paydialog_layout, null);
		dialog.setView(payDialogView);
		return dialog;
	}

	@Override
	public void run() {
		// Runs on the worker thread started from onClick. Double.valueOf needs amount to be a
		// numeric string: null or text such as "abc" throws here, on that thread.
		PaymentUtils.submitPayOrder(progressDialog,
				MyVipcardDetailActivity.this, payHandler,
				String.valueOf(shopId), memberCardId, storedCardId,
				Double.valueOf(amount), "会员卡充值", payContainer, "2");
	}

	/**
	 * 充值结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result Intent shows nothing. Otherwise "pay_result" is matched ignoring case, so
		// "SUCCESS" gives the success message. A value other than success, fail or cancel leaves
		// msg empty but still shows the dialog. The extras bundle and the pay_result value must
		// both be present.
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MyVipcardDetailActivity.this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",
					new PayResultDialogListener(this, msg));
			builder.create().show();
		}
	}
	
	/**
	 * 提交支付订单
	 */
	private void submitRechargeOrder(String orderAmount, String shopId,
			String orderDescribe, String transactionType, String storedCardId,
			String memberCardId) {
		// memberId falls back to 0 and mobile to an empty string when the preferences hold no
		// value. mobileType is always "1".
		Map params = new ArrayMap();
		params.put("orderAmount", orderAmount);
		params.put("memberId", String.valueOf(PrefsUtil.getInt(
				MyVipcardDetailActivity.this, "userID", 0)));
		params.put("machineCode", StringUtil.getDeviceIdMd5());
		params.put("mobile", PrefsUtil.getString(
				MyVipcardDetailActivity.this, "mobile", ""));
		params.put("memberCardId", memberCardId);
		params.put("storedCardId", storedCardId);
		params.put("transactionType", transactionType);
		params.put("orderDescribe", orderDescribe);
		params.put("mobileType", "1");
		params.put("shopId", shopId);
		RequestHelper.post(ApiUrls.rechargeOrRenewalsUrl, params,
				new RechargeCallback(this));
	}

}
