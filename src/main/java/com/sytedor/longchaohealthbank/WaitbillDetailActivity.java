/*
 * Shows one unpaid order and lets the user pay it with a member card. initViews reads the order
 * id, number and amount from the intent, adds a pay button as a footer of the card list, and calls
 * loadOrderDetail, whose reply goes to WaitbillDetailCallback. fillGoods inflates one row per bill
 * item and then per goods item into itemContainer. payOrder posts the amount and order id to
 * useMemberCardByUserIdUrl, and submitPayment posts the card at selectedIndex to the card-pay URL.
 * Tapping pay only opens a confirmation dialog, whose buttons are handled by separate listener
 * classes. Both back paths reopen WaitBillActivity with type 1.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytedor.adapter.SelectableRecordAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.BillItem;
import com.sytedor.model.GoodsItem;
import com.sytedor.model.ShopDetail;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.view.CustomListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitbillDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Package-visible so classes given this activity, such as the callbacks, can set these texts.
	 */
	TextView orderNumberView, shopNameView, totalView, discountView,
			payableView, paidView, remarkView;
	private ImageButton backButton;
	long orderId;
	String orderNumber;
	private double actualMoney;
	private View footerView;
	private Button payButton;
	private LinearLayout itemContainer;
	CustomListView cardList;
	LinearLayout bottomBar;
	SelectableRecordAdapter adapter;
	/**
	 * Position in adapter of the card that submitPayment pays with; it starts at the first card.
	 */
	int selectedIndex = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_detail);
		initViews();
	}

	private void initViews() {
		orderId = getIntent().getLongExtra("id", 0);
		orderNumber = getIntent().getStringExtra("orderNumber");
		// Defaults to 0 when the 'actaulMoney' extra is absent. This intent value, not anything
		// from the detail reply, is later sent as realAmount.
		actualMoney = getIntent().getDoubleExtra("actaulMoney", 0);
		backButton = (ImageButton) this.findViewById(R.id.btn_waitdetail_back);
		bottomBar = (LinearLayout) this.findViewById(R.id.bottom_bar);
		orderNumberView = (TextView) this.findViewById(R.id.tv_order_number);
		shopNameView = (TextView) this.findViewById(R.id.tv_shop_name);
		totalView = (TextView) this.findViewById(R.id.tv_total_money);
		discountView = (TextView) this.findViewById(R.id.tv_discount);
		payableView = (TextView) this.findViewById(R.id.tv_payable);
		paidView = (TextView) this.findViewById(R.id.tv_paid);
		remarkView = (TextView) this.findViewById(R.id.tv_remark);
		itemContainer = (LinearLayout) this.findViewById(R.id.goods_container);
		cardList = (CustomListView) this.findViewById(R.id.clv_waitdetail);
		// The pay button lives inside this footer row, so its clicks reach onClick under the
		// footer button's id.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.refresh_list_item_checkbox, null);
		payButton = (Button) footerView
				.findViewById(R.id.btn_refresh_list_item_checkbox);
		cardList.addFooterView(footerView);
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		// Called last, after every view field has been assigned.
		loadOrderDetail(orderId, orderNumber);
	}

	private void loadOrderDetail(final long orderId, final String orderNumber) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("machineCode", StringUtil.getDeviceIdMd5());
		body.put("mobile", PrefsUtil.getString(this, "mobile", ""));
		body.put("orderID", String.valueOf(orderId));
		body.put("orderNumber", orderNumber);
		body.put("mark", "1");
		RequestHelper.post(ApiUrls.orderInfoUrl, body,
				new WaitbillDetailCallback(this));
	}

	void payOrder(final double payAmount, final long orderId) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("userId",
				String.valueOf(PrefsUtil.getInt(this, "userID", 0)));
		body.put("machineCode", StringUtil.getDeviceIdMd5());
		body.put("mobile", PrefsUtil.getString(this, "mobile", ""));
		// String.valueOf on a double gives text such as '12.5' or '100.0'.
		body.put("payAmount", String.valueOf(payAmount));
		body.put("orderId", String.valueOf(orderId));
		RequestHelper.post(ApiUrls.useMemberCardByUserIdUrl, body,
				new WaitbillDetailListCallback(this));
	}

	void fillGoods(final List<BillItem> billItems,
			final List<GoodsItem> goodsitems) {
		// Both lists must be non-null, and an empty list adds no rows. Bill items go in before
		// goods items, so 2 bill items and 1 goods item give 3 rows in that order.
		if (billItems.size() > 0) {
			for (int i = 0; i < billItems.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.waitbill_detail_goods_item, null);
				TextView goodsNameView, goodsNumberView, goodsPriceView;
				goodsNameView = (TextView) view
						.findViewById(R.id.tv_goods_name);
				goodsNumberView = (TextView) view
						.findViewById(R.id.tv_goods_number);
				goodsPriceView = (TextView) view
						.findViewById(R.id.tv_goods_price);
				BillItem billItem = billItems.get(i);
				goodsNameView.setText(billItem.getName());
				// The quantity is shown followed by ' x', e.g. '3 x'.
				goodsNumberView.setText(billItem.getNumber() + " x");
				goodsPriceView.setText(billItem.getPrice());
				// Rows are appended to whatever itemContainer already holds.
				itemContainer.addView(view);
			}
		}
		if (goodsitems.size() > 0) {
			for (int i = 0; i < goodsitems.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.waitbill_detail_goods_item, null);
				TextView goodsNameView, goodsNumberView, goodsPriceView;
				goodsNameView = (TextView) view
						.findViewById(R.id.tv_goods_name);
				goodsNumberView = (TextView) view
						.findViewById(R.id.tv_goods_number);
				goodsPriceView = (TextView) view
						.findViewById(R.id.tv_goods_price);
				GoodsItem item = goodsitems.get(i);
				goodsNameView.setText(item.getName());
				goodsNumberView.setText(item.getNumber() + " x");
				goodsPriceView.setText(item.getPrice());
				itemContainer.addView(view);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Opens a fresh list screen with type 1, which makes that screen's back key lead to
		// MainActivity.
		super.onBackPressed();
		this.startActivity(new Intent(this, WaitBillActivity.class).putExtra(
				"waitbill", 1));
		this.finish();
		this.overridePendingTransition(R.anim.anim_first, R.anim.push_right_out);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_waitdetail_back:
			this.startActivity(new Intent(this, WaitBillActivity.class)
					.putExtra("waitbill", 1));
			this.finish();
			this.overridePendingTransition(R.anim.anim_first,
					R.anim.push_right_out);
			break;
		case R.id.btn_refresh_list_item_checkbox:
			// Nothing is paid in this branch; the listener objects given this activity handle the
			// user's choice in the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setIcon(R.drawable.ic_launcher);
			builder.setMessage("您确定要支付该笔订单吗？");
			builder.setNegativeButton("确定", new WaitbillDetailReloadListener(
					this));
			builder.setPositiveButton("取消", new WaitbillDetailDismissListener(
					this));
			builder.show();
			break;
		default:
			break;

		}
	}

	final void submitPayment() {
		// Requires that adapter has been set and that selectedIndex is in range; the card id is
		// taken from the selected ShopDetail.
		ShopDetail item = (ShopDetail) adapter.getItem(selectedIndex);
		Map<String, String> body = new HashMap<String, String>();
		body.put("userId",
				String.valueOf(PrefsUtil.getInt(this, "userID", 0)));
		body.put("machineCode", StringUtil.getDeviceIdMd5());
		body.put("mobile", PrefsUtil.getString(this, "mobile", ""));
		// realAmount is the intent amount, formatted the same way as payAmount in payOrder.
		body.put("realAmount", String.valueOf(actualMoney));
		body.put("memberCardId", String.valueOf(item.getMemberCardId()));
		body.put("orderBillId", String.valueOf(orderId));
		RequestHelper.post(ApiUrls.cardPayUrl, body, new PayResultCallback(
				this));
	}

}
