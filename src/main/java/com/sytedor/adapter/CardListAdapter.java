/*
 * Lists gift cards, filling one recycled row per card and styling it by the card's status: cards
 * still to be given, cards already sent, and every other status shown as waiting to be claimed.
 * Row views are cached in a CardViewHolder kept as the row's tag. Each bind attaches a fresh
 * CardClickListener. That listener reads the adapter's context and its canReceive flag, which it
 * shares with CardReceiveCallback to block a second claim while one is in flight.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.GiftCard;
import com.sytedor.util.PaymentUtils;
import com.sytedor.view.CustomImageView;

import java.util.List;

public class CardListAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listener and the claim callback can start activities from it;
	 * they cast it to Activity, so it must be one.
	 */
	Context context;
	/**
	 * getCount treats a null list as empty.
	 */
	private List cardList;
	private LayoutInflater inflater;
	/**
	 * Row backgrounds picked by status: index 0 for sent cards, 1 for the default waiting state, 2
	 * for cards still to be given.
	 */
	private int[] imageResIds = {R.drawable.shape_card_red,
			R.drawable.shape_card_white, R.drawable.card_edit};

	/**
	 * Set to false by CardClickListener when a claim is posted, and back to true by
	 * CardReceiveCallback on a parsed reply or an error.
	 */
	boolean canReceive = true;// 防止连续点击领取

	public CardListAdapter(Context context, List cardList) {
		this.cardList = cardList;
		this.context=context;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cardList != null ? cardList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder cardViewHolder;
		// Child views are looked up only when a new row is inflated; recycled rows reuse the
		// holder stored as their tag.
		if (convertView == null) {
			cardViewHolder = new CardViewHolder(this);
			convertView = inflater.inflate(R.layout.item_card_layout, parent,
					false);
			cardViewHolder.layout=(RelativeLayout)convertView.findViewById(R.id.layout_item_card);
			cardViewHolder.cardImage = (CustomImageView) convertView
					.findViewById(R.id.civ_card_shop);
			cardViewHolder.shopNameText = (TextView) convertView
					.findViewById(R.id.time);
			cardViewHolder.balanceText = (TextView) convertView
					.findViewById(R.id.tv_note);
			cardViewHolder.cardNoText = (TextView) convertView
					.findViewById(R.id.tv_card_no);
			cardViewHolder.productNameText = (TextView) convertView
					.findViewById(R.id.tv_products_name);
			cardViewHolder.statusText = (TextView) convertView
					.findViewById(R.id.tv_status);
			cardViewHolder.dateText = (TextView) convertView
					.findViewById(R.id.tv_date);
			cardViewHolder.actionButton = (TextView) convertView
					.findViewById(R.id.action_note);
			cardViewHolder.validityText = (TextView) convertView
					.findViewById(R.id.tv_title);
			cardViewHolder.statusIcon=(ImageView)convertView.findViewById(R.id.iv_hui);
			convertView.setTag(cardViewHolder);
		} else {
			cardViewHolder = (CardViewHolder) convertView.getTag();
		}
		// Each branch below sets the visibility of the status, date and action views, because a
		// recycled row may still carry another status's styling.
		final GiftCard card = (GiftCard) cardList.get(position);
		PaymentUtils.displayImage(card.getShopPhotoUrl(), cardViewHolder.cardImage);
		cardViewHolder.shopNameText.setText(card.getShopName());
		cardViewHolder.balanceText.setText("余额:￥"+card.getBalance());
		cardViewHolder.cardNoText.setText("NO:"+card.getCardNo());
		cardViewHolder.productNameText.setText(card.getProductsName());
		// Validity is shown as permanent for every card; no card field is read for it.
		cardViewHolder.validityText.setText("有效期限:永久");

		// Cards still to be given get the edit background, white text and a red give button, with
		// status and date hidden.
		if ("送出去".equals(card.getStatus())) {
			cardViewHolder.layout.setBackgroundResource(imageResIds[2]);
			cardViewHolder.statusText.setVisibility(View.GONE);
			cardViewHolder.dateText.setVisibility(View.GONE);
			cardViewHolder.actionButton.setText("送出去");
			cardViewHolder.actionButton.setVisibility(View.VISIBLE);
			cardViewHolder.shopNameText.setTextColor(Color.parseColor("#FFFFFF"));
			cardViewHolder.balanceText.setTextColor(Color.parseColor("#FFFFFF"));
			cardViewHolder.validityText.setTextColor(Color.parseColor("#F4F4F4"));
			cardViewHolder.cardNoText.setTextColor(Color.parseColor("#F4F4F4"));
			cardViewHolder.statusIcon.setImageResource(R.drawable.hui);
			cardViewHolder.actionButton.setBackgroundResource(R.drawable.shape_give_red_card);
		} else if ("已送出".equals(card.getStatus())) {
			cardViewHolder.layout.setBackgroundResource(imageResIds[0]);
			cardViewHolder.shopNameText.setTextColor(Color.parseColor("#FFFFFF"));
			cardViewHolder.balanceText.setTextColor(Color.parseColor("#FFFFFF"));
			cardViewHolder.validityText.setTextColor(Color.parseColor("#F4F4F4"));
			cardViewHolder.cardNoText.setTextColor(Color.parseColor("#F4F4F4"));
			cardViewHolder.statusIcon.setImageResource(R.drawable.hui_red);
			cardViewHolder.statusText.setText("对方未领取");
			cardViewHolder.statusText.setTextColor(Color.parseColor("#FF4848"));
			cardViewHolder.statusText.setVisibility(View.VISIBLE);
			cardViewHolder.dateText.setVisibility(View.VISIBLE);
			cardViewHolder.dateText.setText(card.getDate());
			cardViewHolder.dateText.setTextColor(Color.parseColor("#FF4848"));
			cardViewHolder.actionButton.setText("已送出");
			cardViewHolder.actionButton.setVisibility(View.GONE);
		} else {
			// Any other status, including null, lands here and is shown as waiting to be claimed,
			// with a claim button.
			cardViewHolder.layout.setBackgroundResource(imageResIds[1]);
			cardViewHolder.shopNameText.setTextColor(Color.parseColor("#dd253039"));
			cardViewHolder.balanceText.setTextColor(Color.parseColor("#dd253039"));
			cardViewHolder.validityText.setTextColor(Color.parseColor("#88253039"));
			cardViewHolder.cardNoText.setTextColor(Color.parseColor("#88253039"));
			cardViewHolder.statusIcon.setImageResource(R.drawable.hui_red);
			cardViewHolder.statusText.setText("待领取");
			cardViewHolder.statusText.setVisibility(View.VISIBLE);
			cardViewHolder.dateText.setVisibility(View.VISIBLE);
			cardViewHolder.dateText.setText(card.getDate());
			cardViewHolder.statusText.setTextColor(Color.parseColor("#18C3B1"));
			cardViewHolder.dateText.setTextColor(Color.parseColor("#18C3B1"));
			cardViewHolder.actionButton.setText("领取");
			cardViewHolder.actionButton.setVisibility(View.VISIBLE);
			cardViewHolder.actionButton
					.setBackgroundResource(R.drawable.shape_give_card);
		}
		// A new listener per bind ties the click to the card now shown, so a recycled row never
		// acts on its previous card.
		convertView.setOnClickListener(new CardClickListener(this,card));
		return convertView;
	}

}
