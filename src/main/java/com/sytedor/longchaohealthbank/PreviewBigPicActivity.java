/*
 * Builds one centred ImageView per URL in the "picUrl" extra, loads each through PaymentUtils, and
 * hands the list to BannerPagerAdapter in the ViewPager. The indicator starts at the first page.
 * BigPicPageListener is given this activity to follow page changes, and the back button closes the
 * screen.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedor.adapter.BannerPagerAdapter;
import com.sytedor.util.PaymentUtils;

import java.util.ArrayList;

/**
 * Full-screen pager over the shop's photos (extra "picUrl"); a tap on a photo closes it.
 */
public class PreviewBigPicActivity extends BaseActivity {

	TextView pageIndicator;
	/**
	 * A raw list of the page views, in the same order as the URLs.
	 */
	ArrayList pageViews = new ArrayList();
	private ViewPager picPager;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_big_pic);
		picPager = (ViewPager) findViewById(R.id.preview_pager);
		pageIndicator = (TextView) findViewById(R.id.preview_page_indicator);
		backButton = (ImageView) findViewById(R.id.preview_back);

		ArrayList<String> picUrls = getIntent().getStringArrayListExtra("picUrl");
		// Without the extra, the pager gets an empty list.
		if (picUrls != null) {
			for (String url : picUrls) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				PaymentUtils.displayImage(url, imageView);
				pageViews.add(imageView);
			}
		}
		// Three photos show "1/3"; no photos show "0/0", so the first number is never 1 when there
		// are no pages.
		pageIndicator.setText((pageViews.isEmpty() ? 0 : 1) + "/" + pageViews.size());
		picPager.setAdapter(new BannerPagerAdapter(this, pageViews));
		picPager.setOnPageChangeListener(new BigPicPageListener(this));
		backButton.setOnClickListener(new FinishPreviewClickListener(this));
	}
}
