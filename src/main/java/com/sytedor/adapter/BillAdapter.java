/*
 * Shows ConsumeRecord2 rows in a list, each with a status label, detail text and formatted time.
 * Rows reuse inflated views through a BillHolder stored in the view's tag. Each row gets a
 * BillDetailClickListener that opens a detail screen and a BillLongClickListener whose confirm
 * dialog calls deleteBill. deleteBill sends a GET and hands over a BillDeleteCallback, which
 * removes the row from records and refreshes the list when the server reports success.
 */
package com.sytedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ConsumeRecord2;
import com.sytedor.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Backing list, appended to by addBills and shrunk by BillDeleteCallback. It is raw-typed, so
	 * getView casts each element to ConsumeRecord2.
	 */
	List records = new ArrayList();

	public BillAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends without clearing and without notifyDataSetChanged, so callers must redraw
	 * themselves. A null argument only shows a toast and leaves records unchanged.
	 */
	public void addBills(List data) {
		if (data != null) {
			records.addAll(data);
		} else {
			ToastUtil.show(context, "");
		}
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows carry the holder in
		// their tag, so the findViewById calls are skipped.
		if (convertView == null) {
			holder = new BillHolder(this);
			convertView = inflater.inflate(
					R.layout.activity_account_listview_item, parent, false);

			holder.statusText = (TextView) convertView
					.findViewById(R.id.account_list_item_payName);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.account_list_item_payDetail);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.account_list_item_payTime);

			convertView.setTag(holder);
		} else {
			holder = (BillHolder) convertView.getTag();
		}

		final ConsumeRecord2 bill = (ConsumeRecord2) records.get(position);
		String status = bill.getStatus();
		// A null status throws NullPointerException here. Statuses other than "0" and "1" leave
		// the label as it was set for whichever record last used this recycled view.
		if (status.equals("0")) {
			holder.statusText.setText("");
		} else if (status.equals("1")) {
			holder.statusText.setText("");
			holder.statusText.setTextColor(Color.parseColor(""));
		}

		holder.contentText.setText(bill.getDetail());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
		holder.dateText.setText(simpleDateFormat.format(new Date(bill.getTime())));

		// Listeners are replaced on every bind, so a recycled view acts on the record it now
		// shows, not the one it was inflated for.
		convertView.setOnClickListener(new BillDetailClickListener(this, bill));
		convertView.setOnLongClickListener(new BillLongClickListener(this, bill,
				position));

		return convertView;
	}

	/**
	 * The callback is built before the request is sent and captures records.get(position) at that
	 * moment, so the later removal targets that object even if positions shift.
	 */
	final void deleteBill(long id, int position) {
		RequestHelper.get(String.format(ApiUrls.deleteMessageByIdUrl, id),
				new BillDeleteCallback(this, position));
	}

}
