/*
 * Fills product rows from ShopComment items. Each row has an image loaded by URL, a title and
 * subtitle, three rating bars each paired with a text label, and a badge and note shown only when
 * a note exists. Row views are inflated once and their children cached in a ProductViewHolder
 * stored as the tag, so a recycled row only rebinds data. Unlike the order and recharge adapters,
 * it attaches no click or long-press listeners.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ShopComment;
import com.sytedor.util.PaymentUtils;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {

	/**
	 * Items are cast to ShopComment in getView; a null list gives a count of zero.
	 */
	private ArrayList products;
	private Context context;

	public ProductAdapter(Context context, ArrayList products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products != null ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder productViewHolder;
		if (convertView == null) {
			productViewHolder = new ProductViewHolder(this);
			// Inflated with a null parent, so layout params on the item's root element are
			// dropped.
			convertView = View.inflate(context, R.layout.product_item_layout, null);
			productViewHolder.image = (ImageView) convertView
					.findViewById(R.id.product_image);
			productViewHolder.title = (TextView) convertView
					.findViewById(R.id.product_title);
			productViewHolder.subtitle = (TextView) convertView
					.findViewById(R.id.product_subtitle);
			productViewHolder.ratingOne = (RatingBar) convertView
					.findViewById(R.id.product_rating_one);
			productViewHolder.ratingTwo = (RatingBar) convertView
					.findViewById(R.id.product_rating_two);
			productViewHolder.ratingThree = (RatingBar) convertView
					.findViewById(R.id.product_rating_three);
			productViewHolder.labelOne = (TextView) convertView
					.findViewById(R.id.product_label_one);
			productViewHolder.labelTwo = (TextView) convertView
					.findViewById(R.id.product_label_two);
			productViewHolder.labelThree = (TextView) convertView
					.findViewById(R.id.product_label_three);
			// The badge is the view with id activity_icon and the note is activity_note; the note
			// check below shows or hides both together.
			productViewHolder.badge = (ImageView) convertView
					.findViewById(R.id.activity_icon);
			productViewHolder.note = (TextView) convertView
					.findViewById(R.id.activity_note);

			convertView.setTag(productViewHolder);
		} else {
			productViewHolder = (ProductViewHolder) convertView.getTag();
		}
		final ShopComment shopComment = (ShopComment) products.get(position);
		// Every field is rewritten on each bind, because a recycled view still holds the previous
		// row's values.
		PaymentUtils.displayImage(shopComment.getImageUrl(), productViewHolder.image);
		productViewHolder.title.setText(shopComment.getTitle());
		productViewHolder.subtitle.setText(shopComment.getSubtitle());

		// Each rating goes both to its bar, with the flag set to true for all three, and to the
		// matching label through setRatingText. Bar and label therefore always come from the same
		// getter.
		PaymentUtils.setRatingBar(productViewHolder.ratingOne, true, shopComment.getRatingOne());
		PaymentUtils.setRatingBar(productViewHolder.ratingTwo, true, shopComment.getRatingTwo());
		PaymentUtils.setRatingBar(productViewHolder.ratingThree, true, shopComment.getRatingThree());
		PaymentUtils.setRatingText(productViewHolder.labelOne, shopComment.getRatingOne());
		PaymentUtils.setRatingText(productViewHolder.labelTwo, shopComment.getRatingTwo());
		PaymentUtils.setRatingText(productViewHolder.labelThree, shopComment.getRatingThree());
		// getNote must not be null or this line throws. An empty note hides both the badge and the
		// note view; a note shows them again, since a recycled row may have hidden them.
		if (shopComment.getNote().isEmpty()) {
			productViewHolder.badge.setVisibility(View.GONE);
			productViewHolder.note.setVisibility(View.GONE);
		} else {
			productViewHolder.badge.setVisibility(View.VISIBLE);
			productViewHolder.note.setVisibility(View.VISIBLE);
			productViewHolder.note.setText(shopComment.getNote());
		}
		return convertView;
	}
}
