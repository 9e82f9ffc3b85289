/*
 * Shows Gift rows with type name, number, amount, price, and a status icon, label and detail that
 * depend on the gift's status code. Rows reuse inflated views through a GiftHolder stored in the
 * view's tag, and each row gets a GiftLongClickListener whose confirm dialog leads to deleteGifts.
 * deleteGifts posts the ids with a device code and passes the row positions to GiftDeleteCallback.
 * On success that callback removes the matching gifts from items and refreshes the list.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.Gift;
import com.sytedor.util.StringUtil;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter {

	Context context;
	/**
	 * Holds the caller's list by reference, so removals made by GiftDeleteCallback are visible to
	 * the caller and the reverse. It must not be null, because getCount calls size on it.
	 */
	ArrayList items;

	public GiftAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftHolder holder;
		if (convertView == null) {
			holder = new GiftHolder(this);
			// Inflated without a parent, so the item root's layout parameters are not resolved
			// against the list.
			convertView = View.inflate(context, R.layout.gift_list_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.gift_typeid);
			holder.numberText = (TextView) convertView
					.findViewById(R.id.gift_number);
			holder.countText = (TextView) convertView
					.findViewById(R.id.gift_amount);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.gift_price);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.gift_status_img);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.gift_status_text);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.gift_details);
			convertView.setTag(holder);
		} else {
			holder = (GiftHolder) convertView.getTag();
		}
		final Gift mGift = (Gift) items.get(position);
		holder.titleText.setText(mGift.getTypeName());
		holder.numberText.setText(mGift.getNumber());
		// String concatenation makes the argument a CharSequence, so setText cannot take a numeric
		// value as a resource id.
		holder.countText.setText("" + mGift.getAmount());
		holder.priceText.setText("" + mGift.getPrice());

		// 判断Gift的状态
		switch (mGift.getStatus()) {
		case "0":
			holder.iconView.setImageResource(R.drawable.ok);
			holder.statusText.setText("");
			holder.detailText.setText(mGift.getReceivedDetail());
			break;
		case "1":
			holder.iconView.setImageResource(R.drawable.time);
			holder.statusText.setText("");
			holder.detailText.setText(mGift.getPendingDetail());
			break;
		case "2":
			holder.iconView.setImageResource(R.drawable.warn);
			holder.statusText.setText("");
			holder.detailText.setText("\u8fc7\u671f\u5bf9\u65b9\u672a\u9886\u53d6");
			break;
		}

		// Replaced on each bind, so a recycled view targets the gift and position it now shows.
		convertView.setOnLongClickListener(new GiftLongClickListener(this, mGift,
				position));

		return convertView;
	}

	/**
	 * strIds and position are both comma-separated lists and should name the same gifts.
	 * GiftDeleteCallback parses position into item indices when it is constructed, before the
	 * request is posted.
	 */
	final void deleteGifts(String strIds, String position) {
		/**
		 * 功能描述：我的赠出记录批量删除
		 * 传入参数：String ids,机器码machineCode
		 */
		ArrayMap params = new ArrayMap();
		params.put("ids", strIds);
		params.put("machineCode", StringUtil.getDeviceIdMd5());
		
		// The callback is constructed before post runs, so the gifts are captured before any reply
		// can change items.
		RequestHelper.post(ApiUrls.memberCardBatchDeleteUrl, params, new 
				GiftDeleteCallback(this, position));
	}
}
