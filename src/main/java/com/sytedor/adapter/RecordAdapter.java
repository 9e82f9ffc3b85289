/*
 * Shows ConsumeRecord2 rows with a status label, detail text and formatted time, reusing inflated
 * views through an AccountListViewHolder stored in the view's tag. Each bind attaches an
 * AppointMessageClickListener and a RecordLongClickListener built from this adapter, the record
 * and its position. deleteRecord formats the record id into the delete URL, sends a GET, and
 * passes the row position to an AccountDeleteCallback.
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

public class RecordAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Backing list, appended to by addRecords. It is raw-typed, so getView casts each element to
	 * ConsumeRecord2.
	 */
	List records = new ArrayList();

	public RecordAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends without clearing and without notifyDataSetChanged, so callers must redraw
	 * themselves. A null argument only shows a toast.
	 */
	public void addRecords(List data) {
		if (data != null) {
			records.addAll(data);
		} else {
			ToastUtil.show(context, "");
		}
	}

	@Override
	public int getCount() {
		// records is assigned at declaration, so the zero branch is reached only if something
		// later sets it to null.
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
		AccountListViewHolder holder;
		// findViewById runs only on first inflation; recycled rows reuse the holder stored in
		// their tag.
		if (convertView == null) {
			holder = new AccountListViewHolder(this);
			convertView = inflater.inflate(
					R.layout.activity_account_listview_item, parent, false);

			holder.itemNameText = (TextView) convertView
					.findViewById(R.id.account_list_item_payName);
			holder.itemDetailText = (TextView) convertView
					.findViewById(R.id.account_list_item_payDetail);
			holder.itemTimeText = (TextView) convertView
					.findViewById(R.id.account_list_item_payTime);

			convertView.setTag(holder);
		} else {
			holder = (AccountListViewHolder) convertView.getTag();
		}
		final ConsumeRecord2 record = (ConsumeRecord2) records.get(position);
		String status = record.getStatus();

		// A null status throws NullPointerException here. Statuses other than "0" and "1" keep the
		// label text and color from the record the recycled view showed before.
		if (status.equals("0")) {
			holder.itemNameText.setText("");
		} else if (status.equals("1")) {
			holder.itemNameText.setText("");
			holder.itemNameText.setTextColor(Color.parseColor(""));
		}

		holder.itemDetailText.setText(record.getDetail());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
		holder.itemTimeText.setText(simpleDateFormat.format(new Date(record
				.getTime())));

		// New listeners on every bind keep a recycled view pointed at the record it now displays.
		convertView.setOnClickListener(new AppointMessageClickListener(this, record));
		convertView.setOnLongClickListener(new RecordLongClickListener(this, record,
				position));

		return convertView;
	}

	/**
	 * The callback, holding the row position, is built before the GET is sent.
	 */
	final void deleteRecord(long id, int position) {
		RequestHelper.get(String.format(ApiUrls.deleteMessageByIdUrl, id),
				new AccountDeleteCallback(this, position));
	}

}
