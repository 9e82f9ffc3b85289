/*
 * On creation it binds the detail views and posts the order id and number, together with the
 * machine code and the stored mobile, to the order-info address. PayBillDetailCallback receives
 * this activity to fill the views. addBillItems appends one row per bill line: service projects
 * first, then products.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.BillItem;
import com.sytedor.model.GoodsItem;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail page of a paid order, opened with the extras "orderID" and "orderNum".
 */
public class PayBillDetailActivity extends BaseActivity {

	/**
	 * These views are package-visible so the callback can fill them.
	 */
	TextView moneyView, shopNameView, totalView, orderTypeView, orderNumberView, billingTimeView,
			mobileView, payTypeView, memberCardView, checkoutTimeView;
	View headerLayout;
	/**
	 * Both lists start empty; nothing in this class fills them.
	 */
	List<BillItem> projectList = new ArrayList<BillItem>();
	List<GoodsItem> productList = new ArrayList<GoodsItem>();
	private LinearLayout itemContainer;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_bill_detail);
		headerLayout = findViewById(R.id.pay_bill_detail_header);
		backButton = (ImageView) findViewById(R.id.pay_bill_detail_back);
		moneyView = (TextView) findViewById(R.id.pay_bill_detail_money);
		shopNameView = (TextView) findViewById(R.id.pay_bill_detail_shop);
		itemContainer = (LinearLayout) findViewById(R.id.pay_bill_detail_items);
		totalView = (TextView) findViewById(R.id.pay_bill_detail_total);
		orderTypeView = (TextView) findViewById(R.id.pay_bill_detail_type);
		orderNumberView = (TextView) findViewById(R.id.pay_bill_detail_number);
		billingTimeView = (TextView) findViewById(R.id.pay_bill_detail_billing_time);
		mobileView = (TextView) findViewById(R.id.pay_bill_detail_mobile);
		payTypeView = (TextView) findViewById(R.id.pay_bill_detail_pay_type);
		memberCardView = (TextView) findViewById(R.id.pay_bill_detail_card);
		checkoutTimeView = (TextView) findViewById(R.id.pay_bill_detail_checkout_time);
		backButton.setOnClickListener(new FinishBillDetailClickListener(this));
		// A missing "orderID" becomes 0, and a missing "orderNum" puts null into the request body.
		loadBillDetail(getIntent().getLongExtra("orderID", 0), getIntent().getStringExtra("orderNum"));
	}

	private void loadBillDetail(long orderId, String orderNumber) {
		Map<String, String> body = new HashMap<String, String>();
		// The machine code is recomputed for each request rather than stored.
		body.put("machineCode", StringUtil.getDeviceIdMd5());
		body.put("mobile", PrefsUtil.getString(this, "mobile", ""));
		body.put("orderID", String.valueOf(orderId));
		body.put("orderNumber", orderNumber);
		// "2" asks for a paid order; the waiting-bill screen sends "1".
		body.put("mark", "2");
		RequestHelper.post(ApiUrls.orderInfoUrl, body, new PayBillDetailCallback(this));
	}

	/**
	 * One row per service project, then one per product.
	 */
	void addBillItems(List<BillItem> billItems, List<GoodsItem> goodsItems) {
		// Projects are added before products, so the rows appear in that order.
		for (BillItem billItem : billItems) {
			addItemRow(billItem.getName(), billItem.getNumber(), billItem.getPrice());
		}
		for (GoodsItem goodsItem : goodsItems) {
			addItemRow(goodsItem.getName(), goodsItem.getNumber(), goodsItem.getPrice());
		}
	}

	/**
	 * Inflating with a null parent means the row's root layout_* attributes are ignored, so
	 * addView gives it the container's default parameters.
	 */
	private void addItemRow(String name, Object number, String price) {
		View view = LayoutInflater.from(this).inflate(R.layout.waitbill_detail_goods_item, null);
		((TextView) view.findViewById(R.id.tv_goods_name)).setText(name);
		((TextView) view.findViewById(R.id.tv_goods_number)).setText(number + " x");
		((TextView) view.findViewById(R.id.tv_goods_price)).setText(price);
		// Rows are only ever appended, so calling addBillItems twice shows every line twice.
		itemContainer.addView(view);
	}
}
