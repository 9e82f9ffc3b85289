package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the comment row's views, including the selection check and three rating bars with their
 * texts, cached in the row tag.
 */
class CommentViewHolder {

    /*
    @param CommentListAdapter adapter
    */
    final CommentListAdapter adapter;
    /*
    @param ImageView checkIcon
    */
    ImageView checkIcon;
    /*
    @param ImageView emptyIcon
    */
    ImageView emptyIcon;
    /*
    @param RatingBar environmentRatingBar
    */
    RatingBar environmentRatingBar;
    /*
    @param TextView environmentText
    */
    TextView environmentText;
    /*
    @param RelativeLayout infoLayout
    */
    RelativeLayout infoLayout;
    /*
    @param TextView noteText
    */
    TextView noteText;

    /*
    @param RatingBar ratingBar
    */
    RatingBar ratingBar;
    /*
    @param TextView ratingText
    */
    TextView ratingText;
    /*
    @param RelativeLayout selectLayout
    */
    RelativeLayout selectLayout;
    /*
    @param TextView shopAddress
    */
    TextView shopAddress;
    /*
    @param ImageView shopLogo
    */
    ImageView shopLogo;
    /*
    @param TextView shopName
    */
    TextView shopName;

    /*
    @param RatingBar serviceRatingBar
    */
    RatingBar serviceRatingBar;
    /*
    @param TextView serviceText
    */
    TextView serviceText;

    /*
    @param CommentListAdapter adapter
     */
    CommentViewHolder(CommentListAdapter adapter) {
        this.adapter = adapter;
    }
}
