/*
 * Shows gift give and claim records in a list, mapping each record's status code to a label and
 * colour and formatting its creation time. Records accumulate through addItems. Each row gets a
 * click listener that opens a screen by status, and a long-click listener whose dialog leads to
 * deleteRecord. deleteRecord sends a delete request, and RecordDeleteCallback2 drops the record
 * from items on success.
 */
package com.sytedor.adapter;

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

public class GiveRecordAdapter extends BaseAdapter {

	Context context;
	List items = new ArrayList();
	private LayoutInflater inflater;

	public GiveRecordAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends rather than replaces, so repeated calls grow the list; a null list only shows a
	 * no-data toast. The caller has to trigger notifyDataSetChanged itself.
	 */
	public void addItems(List list) {
		if (list != null) {
			this.items.addAll(list);
		} else {
			ToastUtil.show(this.context, "暂无数据");
		}
	}

	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;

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
		GiveRecordViewHolder holder;
		if (convertView == null) {
			holder = new GiveRecordViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_give_record_item,
					parent, false);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_create_time);
			convertView.setTag(holder);
		} else {
			holder = (GiveRecordViewHolder) convertView.getTag();
		}
		ConsumeRecord2 record = (ConsumeRecord2) items.get(position);
		String type = record.getStatus();
		// Codes 0 and 1 are give success and failure, and 2 and 3 are claim success and failure;
		// any other code leaves the label as the recycled row had it.
		if (type.equals("0")) {
			holder.statusText.setTextColor(Color.parseColor("#18c3b1"));
			holder.statusText.setText("赠送成功");

		} else if (type.equals("1")) {
			holder.statusText.setText("赠送失败");
			holder.statusText.setTextColor(Color.parseColor("#f25b42"));

		} else if (type.equals("2")) {
			holder.statusText.setText("领卡成功");
			holder.statusText.setTextColor(Color.parseColor("#18c3b1"));

		} else if (type.equals("3")) {
			holder.statusText.setText("领卡失败");
			holder.statusText.setTextColor(Color.parseColor("#f25b42"));
		}
		holder.contentText.setText(record.getContent());
		// The create time is read as epoch milliseconds and formatted in the device's default time
		// zone with a two-digit year.
		SimpleDateFormat simp = new SimpleDateFormat("yy-MM-dd HH:mm");
		holder.timeText.setText(simp.format(new Date(record.getCreateTime())));
		convertView.setOnClickListener(new GiveRecordClickListener(this,type));
		convertView.setOnLongClickListener(new GiveRecordLongClickListener(this,record,position));

		return convertView;
	}

	/**
	 * The id fills the placeholder in the delete URL format. The callback captures the record at
	 * this index now, so it removes that same record even if the list shifts before the reply.
	 */
	final void deleteRecord(long id, int index){
		RequestHelper.get(String.format(ApiUrls.deleteMessageByIdUrl,id),
				new RecordDeleteCallback2(this, index));
	}
}
