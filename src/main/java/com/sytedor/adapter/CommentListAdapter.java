/*
 * Binds ShopCommentItem rows for a comment history list and runs a multi-select delete mode.
 * setEditMode switches modes and rebinds; in edit mode a tap flips an item's selected flag through
 * CommentItemClickListener, and each getView then brings selectedIds and selectedPositions in line
 * with that flag and sets the shared action label. deleteSelected joins both lists into comma
 * strings and requestDelete posts the ids, after which CommentDeleteCallback removes the rows by
 * position and refreshes. A long press offers a single-row delete through the same requestDelete
 * path. The context must be an Activity, since the constructor casts it.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ShopCommentItem;
import com.sytedor.util.DensityUtil;
import com.sytedor.util.LogUtil;
import com.sytedor.util.PaymentUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class CommentListAdapter extends BaseAdapter {

    /*
    @param TextView actionText
    */
    private TextView actionText;
    /*
    @param Context context
    */
    Context context;
    /*
    @param Boolean editMode
    */
    Boolean editMode = Boolean.valueOf(false);
    /*
    @param int itemWidth
    */
    private int itemWidth;
    /*
    @param ArrayList items
    */
    ArrayList items;
    /*
    @param ArrayList selectedIds
    */
    private ArrayList selectedIds = new ArrayList();
    /*
    @param ArrayList selectedPositions
    */
    private ArrayList selectedPositions = new ArrayList();

    /*
    @param Context context
    @param ArrayList items
    @param TextView actionText
     */
    public CommentListAdapter(Context context, ArrayList items, TextView actionText) {
        this.context = context;
        this.items = items;
        this.actionText = actionText;
        // Screen width is read once here and reused as the fixed width of every new row's info
        // panel.
        this.itemWidth = DensityUtil.getScreenWidth((Activity) this.context);
    }

    public int getCount() {
        return this.items.size();
    }

    /*
    @param int position
     */
    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /*
    @param int position
    @param View convertView
    @param ViewGroup parent
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A new row inflates the layout and caches its views in a CommentViewHolder tag; a
        // recycled row reuses that holder, so each view state below has to be set on every bind.
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = View.inflate(this.context, R.layout.item_history_comment, null);
            holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.comment_item_select);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.comment_item_check);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.comment_item_info);
            holder.infoLayout.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.shopName = (TextView) convertView.findViewById(R.id.comment_item_shop_name);
            holder.shopAddress = (TextView) convertView.findViewById(R.id.comment_item_shop_address);
            holder.shopLogo = (ImageView) convertView.findViewById(R.id.comment_item_logo);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_item_shop_rating);
            holder.ratingText = (TextView) convertView.findViewById(R.id.comment_item_shop_score);
            holder.serviceRatingBar = (RatingBar) convertView.findViewById(R.id.comment_item_service_rating);
            holder.serviceText = (TextView) convertView.findViewById(R.id.comment_item_service_score);
            holder.environmentRatingBar = (RatingBar) convertView.findViewById(R.id.comment_item_environment_rating);
            holder.environmentText = (TextView) convertView.findViewById(R.id.comment_item_environment_score);
            holder.emptyIcon = (ImageView) convertView.findViewById(R.id.comment_item_note_icon);
            holder.noteText = (TextView) convertView.findViewById(R.id.comment_item_note);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        ShopCommentItem scitem = (ShopCommentItem) this.items.get(position);


        // The selection lists change only here, so they reflect only rows that have been bound
        // since their flag last changed.
        if (this.editMode.booleanValue()) {

            holder.selectLayout.setVisibility(View.VISIBLE);
            // keep the selected ids and positions in step with each item's selection state
            if ( ((ShopCommentItem) this.items.get(position)).isSelected() ) {
                // getView runs many times for the same row, so the contains checks keep an id or
                // position from being added twice.
                if (!selectedIds.contains(((ShopCommentItem) this.items.get(position)).getOrderId())) {
                    this.selectedIds.add(Long.valueOf(((ShopCommentItem) this.items.get(position)).getOrderId()));
                }
                if (!selectedPositions.contains(position)) {
                    this.selectedPositions.add(Integer.valueOf(position));
                }
                holder.checkIcon.setBackgroundResource(R.drawable.comment_check_on);
            } else {
                // An unselected item has its order id and its position taken out of both lists,
                // through iterators so removal during the scan is allowed.
                Iterator<Long> idsIterator = this.selectedIds.iterator();
                while (idsIterator.hasNext()) {
                    if (((ShopCommentItem) this.items.get(position)).getOrderId() == idsIterator.next().longValue()) {
                        idsIterator.remove();
                    }
                }
                Iterator<Integer> positionsIterator = this.selectedPositions.iterator();
                while (positionsIterator.hasNext()) {
                    if (position == positionsIterator.next().intValue()) {
                        positionsIterator.remove();
                    }
                }
                holder.checkIcon.setBackgroundResource(R.drawable.comment_check_off);
            }
            // The shared action label reads "删除" while any id is selected and "取消" when none is.
            if (selectedIds.size() != 0) {
                this.actionText.setText("删除");
            } else {
                this.actionText.setText("取消");
            }
        } else {
            // Outside edit mode the label reads "编辑", the select column is hidden, and every item
            // is unselected with both lists emptied, so entering edit mode again starts with
            // nothing selected.
            this.actionText.setText("编辑");
            holder.selectLayout.setVisibility(View.GONE);
            for (int i = 0; i < this.items.size(); i++) {
                this.selectedIds.clear();
                this.selectedPositions.clear();
                ((ShopCommentItem) this.items.get(i)).setSelected(false);
            }
        }

        PaymentUtils.displayImage(scitem.getShopLogo(), holder.shopLogo);
        holder.shopName.setText(scitem.getShopName());
        holder.shopAddress.setText(scitem.getProjectName());
        PaymentUtils.setRatingBar(holder.ratingBar, true, scitem.getScore());
        PaymentUtils.setRatingBar(holder.serviceRatingBar, true, scitem.getServiceScore());
        PaymentUtils.setRatingBar(holder.environmentRatingBar, true, scitem.getEnvironmentScore());
        PaymentUtils.setRatingText(holder.ratingText, scitem.getScore());
        PaymentUtils.setRatingText(holder.serviceText, scitem.getServiceScore());
        PaymentUtils.setRatingText(holder.environmentText, scitem.getEnvironmentScore());
        // An empty note hides the note views; a non-empty note shows them again, since a recycled
        // row may have hidden them.
        if (scitem.getNote().isEmpty()) {
            holder.emptyIcon.setVisibility(View.GONE);
            holder.noteText.setVisibility(View.GONE);
        } else {
            holder.emptyIcon.setVisibility(View.VISIBLE);
            holder.noteText.setVisibility(View.VISIBLE);
            holder.noteText.setText(scitem.getNote());
        }
        // Fresh listeners are attached on each bind so they hold this row's current position and
        // item, not those of the content a recycled row showed before.
        convertView.setOnClickListener(new CommentItemClickListener(this, position));
        convertView.setOnLongClickListener(new CommentLongClickListener(this, scitem, position));
        return convertView;
    }

    /*
    @param String ids
    @param String positions
     */
    final void requestDelete(String ids, String positions) {
        // Only the ids go to the server; the positions ride along in the callback, which removes
        // the rows at those positions once the reply code is success.
        ArrayMap params = new ArrayMap();
        params.put("orderIds", ids);
        RequestHelper.post(ApiUrls.commentScoreDeleteUrl, params, new CommentDeleteCallback(this, positions));
    }

    /**
     * Example: selectedIds [12, 40] and selectedPositions [3, 1] give ids "12,40" and positions
     * "3,1", the last element getting no trailing comma; the callback sorts positions descending
     * and removes row 3 before row 1.
     */
    public void deleteSelected() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < this.selectedIds.size(); i++) {
            if (this.selectedIds.size() - 1 == i) {
                ids.append(this.selectedIds.get(i));
            } else {
                ids.append(this.selectedIds.get(i) + ",");
            }
        }
        StringBuilder positions = new StringBuilder();
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            LogUtil.logError("==========" + this.selectedPositions.get(i));
            if (this.selectedPositions.size() - 1 == i) {
                positions.append(this.selectedPositions.get(i));
            } else {
                positions.append(this.selectedPositions.get(i) + ",");
            }
        }
        // With nothing selected the ids string is empty and no request is sent.
        if (ids.toString() != null && !ids.toString().equals("")) {
            requestDelete(ids.toString(), positions.toString());
        }
    }

    /*
    @param boolean flag
     */
    public void setEditMode(boolean flag) {
        // notifyDataSetChanged rebinds the rows, and that rebind is what shows or hides the select
        // column and resets the selection when leaving edit mode.
        this.editMode = Boolean.valueOf(flag);
        notifyDataSetChanged();
    }
}
