/*
 * Collects an amount, a numeric shop number and a room number, then pays either with a member card
 * or with an external pay type. The radio group picks which of two lists is visible and fills it.
 * The card list comes from a server request, and the pay-type list is built from two local arrays.
 * Each list has an inflated footer whose button starts the payment. The card path posts one
 * request; the pay-type path either posts an order or runs run() on a new thread, and the external
 * result comes back through onActivityResult.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytedor.adapter.SelectableIconAdapter;
import com.sytedor.adapter.SelectableRecordAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.KeyLabel;
import com.sytedor.model.ShopDetail;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;
import com.sytedor.view.CustomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuickPayActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, Runnable{

	private EditText amountInput,shopIdInput,roomInput;
	private RadioGroup payTypeGroup;
	private ImageButton backButton;
	private View memberCardFooter,payTypeFooter;
	CustomListView cardListView;
	private CustomListView payTypeList;
	private Button memberCardPayButton,payTypeButton;
	SelectableRecordAdapter cardAdapter;
	SelectableIconAdapter payTypeAdapter;
	/**
	 * Indexes into the card adapter and the pay-type list. Both start at 0 and nothing in this
	 * class changes them, so onClick's pay-type branch and getItem use whatever value other code
	 * writes here.
	 */
	int selectedCardIndex = 0,selectedPayTypeIndex = 0;
	LinearLayout anchorView;
	/**
	 * 支付图标资源ID、支付方式名称
	 */
	private int[] payTypeIconIds = { R.mipmap.icon_pay_alipay,
			R.mipmap.icon_pay_unionpay };
	private String[] payTypeNames = { "支付宝支付", "银联支付" };
	private final String channelCode = "00";
	String payInfo;
	Handler payHandler = new PayResultHandler2(QuickPayActivity.this);
	/**
	 * Passed to PaymentUtils.submitRechargeOrder in run(). Its messages are handled by
	 * NetworkErrorCallback rather than by the activity.
	 */
	private Handler payResultHandler = new Handler(new NetworkErrorCallback(
			QuickPayActivity.this));
	ProgressDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_pay);
		initViews();
	}

	private void initViews() {
		amountInput = (EditText) findViewById(R.id.amount_input);
		shopIdInput = (EditText) findViewById(R.id.shop_id_input);
		roomInput = (EditText) findViewById(R.id.room_input);
		payTypeGroup = (RadioGroup) findViewById(R.id.pay_type_group);
		anchorView = (LinearLayout) findViewById(R.id.root_layout);
		// The listener is registered before the first radio button is checked below, so that
		// checking it fires onCheckedChanged and fills the matching list when the screen opens.
		payTypeGroup.setOnCheckedChangeListener(this);
		backButton = (ImageButton) findViewById(R.id.quick_pay_back_btn);
		cardListView = (CustomListView) findViewById(R.id.member_card_list);
		payTypeList = (CustomListView) findViewById(R.id.pay_type_list);
		// The footers are inflated with no parent and attached with addFooterView, so each pay
		// button sits after the last row of its list.
		memberCardFooter = LayoutInflater.from(this).inflate(
				R.layout.listview_footer_pay_member_card, null);
		memberCardPayButton = (Button) memberCardFooter
				.findViewById(R.id.member_card_pay_btn);
		memberCardPayButton.setOnClickListener(this);
		cardListView.addFooterView(memberCardFooter);
		payTypeFooter = LayoutInflater.from(this).inflate(
				R.layout.listview_footer_quick_pay, null);
		payTypeButton = (Button) payTypeFooter.findViewById(R.id.pay_btn);
		payTypeButton.setOnClickListener(this);
		payTypeList.addFooterView(payTypeFooter);
		// Checking child 0 triggers onCheckedChanged, which loads the list for whichever option is
		// first in the layout.
		RadioButton firstRadioButton = (RadioButton) payTypeGroup
				.getChildAt(0);
		firstRadioButton.setChecked(true);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only one list is visible at a time. Each switch reloads its data: the card list goes
		// back to the server every time card payment is chosen.
		switch (checkedId) {
		case R.id.pay_with_card:
			cardListView.setVisibility(View.VISIBLE);
			payTypeList.setVisibility(View.GONE);
			loadMemberCards();
			break;
		case R.id.pay_with_cash:
			cardListView.setVisibility(View.GONE);
			payTypeList.setVisibility(View.VISIBLE);
			showPayTypes();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_btn:
			String amount = amountInput.getText().toString().trim();
			String shopId = shopIdInput.getText().toString().trim();
			String room = roomInput.getText().toString().trim();
			// The amount is only checked for being non-empty here; unlike the card branch, it gets
			// no number-format check before it is sent.
			if (StringUtil.isEmpty(amount) || StringUtil.isEmpty(shopId)||StringUtil.isEmpty(room)) {
				ToastUtil.show(QuickPayActivity.this, "所填项不能为空");
				return;
			}
			if (!StringUtil.isDigits(shopId)) {
				ToastUtil.show(QuickPayActivity.this, "门店编号为数字");
				return;
			}
			// Index 0 posts the order directly. Index 1 first shows a progress dialog, which run()
			// receives through the loadingDialog field, then does its work on a background thread.
			// Any other index does nothing.
			if(selectedPayTypeIndex == 0){
				submitOrder(amount, room, shopId);
			}else if(selectedPayTypeIndex == 1){
				loadingDialog = ProgressDialog.show(
						QuickPayActivity.this, "提示信息", "正在努力的加载中,请稍候...", true);
				loadingDialog.setCanceledOnTouchOutside(true);
				new Thread(QuickPayActivity.this).start();
			}
			break;
		case R.id.member_card_pay_btn:
			String cardPayAmount = amountInput.getText().toString().trim();
			String cardPayShopId = shopIdInput.getText().toString().trim();
			String cardPayRoom = roomInput.getText().toString().trim();
			// A lone "." (the decimal input lets it through) counts as no amount.
			if (StringUtil.isEmpty(cardPayAmount) || !cardPayAmount.matches("\\d+\\.?\\d*|\\.\\d+")
					|| StringUtil.isEmpty(cardPayShopId)||StringUtil.isEmpty(cardPayRoom)) {
				ToastUtil.show(QuickPayActivity.this, "所填项不能为空");
				return;
			}
			if (!StringUtil.isDigits(cardPayShopId)) {
				ToastUtil.show(QuickPayActivity.this, "门店编号为数字");
				return;
			}
			ShopDetail selectedMemberCard = (ShopDetail) cardAdapter
					.getItem(selectedCardIndex);
			long memberCardId = selectedMemberCard.getMemberCardId();
			long memberCardShopId = selectedMemberCard.getUserId();
			String cardArea = selectedMemberCard.getArea();
			// The getLogoUrl() string of the selected card is parsed as a number and compared with
			// the amount as the card's balance.
			double cardBalance = Double.valueOf(selectedMemberCard.getLogoUrl());
			// Only a card whose getArea() is exactly "yes" may pay at another shop. Any other
			// value stops here with a toast.
			if(!cardArea.equals("yes")){
				ToastUtil.show(QuickPayActivity.this, "该会员卡不能跨店");
				return;
			}
			// Worked example: a balance of 50.0 with an amount of "60" shows the
			// insufficient-balance toast; an amount of "50" proceeds, because equal amounts pass.
			if(cardBalance<Double.valueOf(cardPayAmount)){
				ToastUtil.show(QuickPayActivity.this, "所选会员卡余额不足");
				return;
			}
			Map<String, String> _data = new ArrayMap<String, String>();
			_data.put("userId", String.valueOf(PrefsUtil.getInt(QuickPayActivity.this, "userID", 0)));
			_data.put("machineCode", StringUtil.getDeviceIdMd5());
			_data.put("mobile", PrefsUtil.getString(QuickPayActivity.this, "mobile", ""));
			_data.put("shopId", cardPayShopId);
			_data.put("price", cardPayAmount);
			_data.put("roomNum", cardPayRoom);
			_data.put("memberCardId", String.valueOf(memberCardId));
			// The card's getUserId() value is sent as memberCardShopId, alongside the card id and
			// the shop number typed by the user.
			_data.put("memberCardShopId", String.valueOf(memberCardShopId));
			RequestHelper.post(ApiUrls.setPayMemberCardUrl, _data,
					new PaySuccessCallback(QuickPayActivity.this));
			break;
		case R.id.quick_pay_back_btn:
			this.finish();
			overridePendingTransition(R.anim.main_goto_enter,
					R.anim.main_goto_exit);
			break;
		}
	}

	/**
	 * overridePendingTransition placed right after finish sets the exit animation for this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.main_goto_enter, R.anim.main_goto_exit);
	}

	/**
	 * Identifies the user by the stored "userID" (0 if absent), the device hash and the stored
	 * mobile number. LoadCardListCallback handles the response.
	 */
	private void loadMemberCards() {
		Map<String, String> _data = new ArrayMap<String, String>();
		_data.put("userId", String.valueOf(PrefsUtil.getInt(QuickPayActivity.this, "userID", 0)));
		_data.put("machineCode", StringUtil.getDeviceIdMd5());
		_data.put("mobile", PrefsUtil.getString(QuickPayActivity.this, "mobile", ""));
		RequestHelper.post(ApiUrls.memberCardByUserIdUrl, _data,
				new LoadCardListCallback(QuickPayActivity.this));
	}

	/**
	 * Rebuilds the item list from the two arrays on every call, then installs a fresh adapter and
	 * click listener on the list.
	 */
	private void showPayTypes() {
		List<KeyLabel> list = new ArrayList<KeyLabel>();
		for (int i = 0; i < payTypeIconIds.length; i++) {
			KeyLabel item = new KeyLabel();
			item.setIcon(payTypeIconIds[i]);
			item.setLabel(payTypeNames[i]);
			list.add(item);
		}
		if (payTypeAdapter == null) {
			payTypeAdapter = new SelectableIconAdapter(QuickPayActivity.this,
					list);
			payTypeList.setAdapter(payTypeAdapter);
		} else {
			payTypeAdapter = new SelectableIconAdapter(QuickPayActivity.this,
					list);
			payTypeList.setAdapter(payTypeAdapter);
		}
		payTypeList
				.setOnItemClickListener(new ProjectItemClickListener(QuickPayActivity.this));
		payTypeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Called for pay-type index 0. "mobileType" 1 marks the request as coming from Android, and
	 * PayOrderCallback handles the reply.
	 */
	private void submitOrder(String amount,String room,String shopId){
		Map<String, String> data = new ArrayMap<String, String>();
		data.put("orderAmount", amount);
		data.put("room", room);
		data.put("shopId", shopId);
		data.put("machineCode", StringUtil.getDeviceIdMd5());
		data.put("mobileType", "1");//手机类型,安卓为1
		data.put("memberId", String.valueOf(PrefsUtil.getInt(QuickPayActivity.this, "userID", 0)));
		data.put("userMobile", PrefsUtil.getString(QuickPayActivity.this, "mobile", ""));
		RequestHelper.post(ApiUrls.payOrderUrl, data, new PayOrderCallback(
				QuickPayActivity.this));
	}
	

	/**
	 * Runs on the thread started from onClick. It reads and re-validates the same three inputs,
	 * then passes the dialog, handler and anchorView to PaymentUtils.submitRechargeOrder.
	 */
	@Override
	public void run() {
		String amount = amountInput.getText().toString().trim();
		String shopId = shopIdInput.getText().toString().trim();
		String room = roomInput.getText().toString().trim();
		if (StringUtil.isEmpty(amount) || StringUtil.isEmpty(shopId)||StringUtil.isEmpty(room)) {
			ToastUtil.show(QuickPayActivity.this, "所填项不能为空");
			return;
		}
		if (!StringUtil.isDigits(shopId)) {
			ToastUtil.show(QuickPayActivity.this, "门店编号为数字");
			return;
		}
		
		PaymentUtils.submitRechargeOrder(loadingDialog, QuickPayActivity.this, payResultHandler, 
				shopId, amount, room, anchorView);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the "pay_result" extra. A value other than success, fail or cancel (compared
		// without regard to case) leaves the message empty, and the dialog is still shown.
		if (data != null) {
			String message = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				message = "支付成功！";
			} else if (str.equalsIgnoreCase("fail")) {
				message = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				message = "用户取消了支付";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(message);
			builder.setInverseBackgroundForced(true);
			// The dialog's button listener receives the same message text that the dialog
			// displays.
			builder.setNegativeButton("确定", new PayResultDialogListener2(QuickPayActivity.this, message));
			builder.create().show();
		}
	}

}
