/*
 * Lists paid orders and supports a multi-select delete mode. Selection lives in each PayBill's
 * selected flag, which OrderClickListener toggles. getView mirrors that flag into selectedOrderIds
 * and selectedPositions as rows are bound, and sets the header action text to edit, cancel or
 * delete. deleteSelectedOrders joins those lists into comma-separated strings and posts them
 * through requestDelete. Leaving edit mode through setEditMode clears both lists and every
 * selection on the next bind.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.PayBill;
import com.sytedor.util.DensityUtil;
import com.sytedor.util.LogUtil;
import com.sytedor.util.PaymentUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class OrderListAdapter extends BaseAdapter {

	/**
	 * getCount reads its size directly, so it must not be null.
	 */
	ArrayList orders;
	Context context;
	/**
	 * Screen width, used as the fixed width of each row's content layout.
	 */
	private int itemWidth;
	/**
	 * Read by OrderClickListener; change it through setEditMode so the rows are rebound.
	 */
	Boolean editMode = false;

	//标记选中的订单与下标位置
	private ArrayList selectedPositions=new ArrayList();
	/**
	 * Only rows that have been bound in edit mode are reflected here, since getView is what adds
	 * and removes entries.
	 */
	private ArrayList selectedOrderIds =new ArrayList();

	private TextView actionView;//编辑或取消

	public OrderListAdapter(Context context, ArrayList orders, TextView actionView) {
		this.context = context;
		this.orders=orders;
		this.actionView = actionView;
		// The context is cast to Activity here, so the adapter can only be built from an activity.
		itemWidth = DensityUtil.getScreenWidth((Activity) context);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConsumeViewHolder consumeViewHolder;

		if (convertView == null) {
			consumeViewHolder = new ConsumeViewHolder(this);
			convertView = View.inflate(context, R.layout.activity_pay_bill_item,
					null);
			consumeViewHolder.layout=(RelativeLayout)convertView.findViewById(R.id.pay_item_select);
			consumeViewHolder.icon = (ImageView) convertView
					.findViewById(R.id.pay_item_icon);
			consumeViewHolder.contentLayout=(RelativeLayout)convertView.findViewById(R.id.pay_item_detail);
			// LinearLayout params are used, so the content layout's parent in the row layout must
			// be a LinearLayout.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			consumeViewHolder.contentLayout.setLayoutParams(params);
			consumeViewHolder.timeText = (TextView) convertView
					.findViewById(R.id.time);
			consumeViewHolder.orderImage = (ImageView) convertView
					.findViewById(R.id.pay_item_flag);
			consumeViewHolder.titleText = (TextView) convertView
					.findViewById(R.id.order_title);
			consumeViewHolder.subtitleText = (TextView) convertView
					.findViewById(R.id.order_subtitle);
			consumeViewHolder.amountText = (TextView) convertView
					.findViewById(R.id.order_amount);
			consumeViewHolder.statusText = (TextView) convertView
					.findViewById(R.id.order_status);
			consumeViewHolder.priceText = (TextView) convertView
					.findViewById(R.id.order_price);
			consumeViewHolder.actionButton = (Button) convertView
					.findViewById(R.id.btn_comment);
			convertView.setTag(consumeViewHolder);
		} else {
			consumeViewHolder = (ConsumeViewHolder) convertView.getTag();
		}
		PayBill order = (PayBill) orders.get(position);
		// 判断并设置编辑和取消按钮
		if(editMode){
			consumeViewHolder.layout.setVisibility(View.VISIBLE);
			// For example, selecting the orders at positions 2 and 5 and binding both rows adds
			// their two ids and the positions 2 and 5. The contains checks stop repeated binds
			// from adding duplicates.
			if(((PayBill) orders.get(position)).isSelected()){
				if(!selectedOrderIds.contains(((PayBill) orders.get(position)).getOrderId()))
					selectedOrderIds.add(((PayBill) orders.get(position)).getOrderId());
				if(!selectedPositions.contains(position))
					selectedPositions.add(position);
				consumeViewHolder.icon.setBackgroundResource(R.drawable.xuanzhong);
			}else{
				// A deselected row removes its entries, matching ids by long value and positions
				// by int value.
				for(Iterator it = selectedOrderIds.iterator(); it.hasNext();) {
					if(((PayBill) orders.get(position)).getOrderId() == ((Long)it.next()).longValue()){
						it.remove();
					}
				}
				for(Iterator it = selectedPositions.iterator(); it.hasNext();) {
					if(position == (Integer)(it.next())){
						it.remove();
					}
				}
				consumeViewHolder.icon.setBackgroundResource(R.drawable.weixuanzhong);
			}
			// The header button reads delete once something is picked and cancel otherwise.
			if(selectedOrderIds.size()!=0){
				actionView.setText("删除");
			}else{
				actionView.setText("取消");
			}
		}else{
			actionView.setText("编辑");
			consumeViewHolder.layout.setVisibility(View.GONE);
			// Binding rows outside edit mode resets every selection and both lists, so a later
			// edit session starts empty.
			for (int j = 0; j < orders.size(); j++) {
				selectedOrderIds.clear();
				selectedPositions.clear();
				((PayBill) orders.get(j)).setSelected(false);
			}
		}
		consumeViewHolder.timeText.setText(order.getTime());
		PaymentUtils.displayImage(order.getImageUrl(),consumeViewHolder.orderImage);

		consumeViewHolder.titleText.setText(order.getTitle());
		consumeViewHolder.subtitleText.setText("￥"+order.getPrice());
		consumeViewHolder.amountText.setText("订单编号" + order.getOrderNum());
		consumeViewHolder.statusText.setText( order.getStatus());
		consumeViewHolder.priceText.setText(PaymentUtils.getPayTypeName(order.getPayType()));
		// The pay type line is hidden when the type maps to the fallback "其他" label.
		if ("其他".equals(PaymentUtils.getPayTypeName(order.getPayType()))){
			consumeViewHolder.priceText.setVisibility(View.GONE);
		}else {
			consumeViewHolder.priceText.setVisibility(View.VISIBLE);
		}

		String orderStatus = order.getCommentStatus();
		// 订单未评论 显示评论按钮
		if ("0".equals(orderStatus)) {
			consumeViewHolder.actionButton.setVisibility(View.VISIBLE);
		}else{
			consumeViewHolder.actionButton.setVisibility(View.GONE);
		}
		// The comment button's listener is set whether or not the button is shown.
		consumeViewHolder.actionButton.setOnClickListener(new OrderCommentClickListener(this,order));
		// 点击订单
		convertView.setOnClickListener(new OrderClickListener(this,order,position));

		// The long-press delete dialog is offered on every row, in and out of edit mode.
		convertView.setOnLongClickListener(new OrderLongClickListener(this,order,position));
		

		return convertView;
	}

	/**
	 * The positions are passed as a comma-joined string for the callback to use once the server
	 * replies.
	 */
	final void requestDelete(String orderIds, String position){
		ArrayMap params = new ArrayMap();
		params.put("orderIds", orderIds);//订单ID
		RequestHelper.post(ApiUrls.orderBillBatchDeleteUrl, params,
				new ConsumeDeleteCallback(this, position));

	}

	public void setEditMode(boolean editMode){
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	/**
	 * Joins the ids and positions in the order they were added. For example, ids 11 and 42 at
	 * positions 0 and 3 give "11,42" and "0,3". Nothing is sent when no id is selected.
	 */
	public void deleteSelectedOrders(){		
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<selectedOrderIds.size();i++){
			LogUtil.logError("=========="+selectedOrderIds.get(i));
			if(selectedOrderIds.size()-1==i){
				sb.append(selectedOrderIds.get(i));
			}else{
				sb.append(selectedOrderIds.get(i)+",");
			}
		}
		StringBuilder sbp=new StringBuilder();
		for(int j=0;j<selectedPositions.size();j++){
			LogUtil.logError("=========="+selectedPositions.get(j));
			if(selectedPositions.size()-1==j){
				sbp.append(selectedPositions.get(j));
			}else{
				sbp.append(selectedPositions.get(j)+",");
			}
		}
		if (sb.toString()==null||sb.toString().equals("")) {
			return;
		} else {
			requestDelete(sb.toString(),sbp.toString());
		}
	}
}
