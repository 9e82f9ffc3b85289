package com.sytedor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The card image of the card lists.
 */
public class CustomImageView extends ImageView {

	/**
	 * There is only the inflation constructor, so this view cannot be built from code with just a
	 * Context.
	 */
	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
