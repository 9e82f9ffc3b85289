/*
 * Shows the detail page for one project offered by a shop. onCreate binds the views, sends a GET
 * for the project using the intent's shopProjectId and the stored userID, and then attaches the
 * click listeners. ShopProjectDetailCallback handles the reply and fills projectInfo and comments
 * before showProjectDetail draws them. The shop's name, distance, address, score, phone and
 * coordinates are read straight from intent extras rather than from the reply. onClick routes taps
 * to back navigation, favoriting, booking, map navigation, calling and the full comment list, and
 * reads the login flag from preferences before favoriting or booking.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.MemberCard;
import com.sytedor.model.ShopComment;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;

import java.util.ArrayList;

/**
 *        封装了门店下项目的详情页面
 *        需要传入参数：
 *	      shopProjectId 门店下项目id
 *
 */
public class ShopProjectDetailActivity extends BaseActivity implements View.OnClickListener {
	/** 导航栏左侧返回键 **/
	private ImageView backButton;

	/** 根布局 **/
	LinearLayout rootLayout;

	/** 收藏图标按钮 **/
	ImageView favoriteButton;

	/** 收藏标志 **/
	private boolean favorited;

	/** 项目头部控件 **/
	private ImageView projectImage;
	private TextView projectNameText;
	private TextView priceText;
	private TextView shopNameText;
	private TextView distanceText;
	private TextView appointButton;

	/** 预约布局 **/
	RelativeLayout appointmentLayout;

	/** 门店布局 **/
	RelativeLayout shopLayout;

	/** 手机布局 **/
	RelativeLayout mobileLayout;

	/** 评论状态 **/
	RelativeLayout commentsLayout;

	private TextView addressText;
	private ImageView navigateButton;
	private ImageView callButton;

	private TextView projectTitleText;
	private TextView durationText;

	private TextView projectCodeText;

	private RatingBar shopScoreBar;
	private TextView shopScoreText;

	/** 评论总数 **/
	private TextView commentCountText;

	/** 第一条评论 **/
	private RelativeLayout firstCommentLayout;
	private ImageView firstCommentAvatar;
	private TextView firstCommentUser;
	private RatingBar firstCommentRatingBar;
	private TextView firstCommentScoreText;
	private TextView firstCommentDate;
	private TextView firstCommentContent;

	/** 分隔线 **/
	private View divider;

	/** 第二条评论 **/
	private RelativeLayout secondCommentLayout;
	private ImageView secondCommentAvatar;
	private TextView secondCommentUser;
	private RatingBar secondCommentRatingBar;
	private TextView secondCommentScoreText;
	private TextView secondCommentDate;
	private TextView secondCommentContent;

	/** 查看更多评论 **/
	private TextView viewAllCommentsText;

	/** 项目详情 **/
	MemberCard projectInfo;

	/** 存储所有的评论 **/
	ArrayList comments;

	/** 跳转来源 **/
	private String sourceType;

	/**
	 * initViews must run first, because the request's reply and every listener use the fields it
	 * assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_project_detail);

		initViews();
		loadProjectDetail();
		bindListeners();
	}

	private void initViews() {
		Intent intent = getIntent();
		// A sourceType of "1" later makes back navigation start CollectActivity again. The value
		// is trimmed so that surrounding whitespace does not stop that equals check from matching.
		sourceType = intent.getStringExtra("project_detail").trim();

		rootLayout = (LinearLayout) findViewById(R.id.shop_project_detail);

		backButton = (ImageView) findViewById(R.id.home_button_back);

		favoriteButton = (ImageView) findViewById(R.id.favorite_button);

		projectImage = (ImageView) findViewById(R.id.project_image);
		projectNameText = (TextView) findViewById(R.id.project_name);
		priceText = (TextView) findViewById(R.id.project_price);
		shopNameText = (TextView) findViewById(R.id.shop_name);
		distanceText = (TextView) findViewById(R.id.shop_distance);
		appointButton = (TextView) findViewById(R.id.appoint_button);

		appointmentLayout = (RelativeLayout) findViewById(R.id.appointment_layout);
		shopLayout = (RelativeLayout) findViewById(R.id.shop_layout);
		mobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
		commentsLayout = (RelativeLayout) findViewById(R.id.comments_layout);

		addressText = (TextView) findViewById(R.id.shop_address);
		navigateButton = (ImageView) findViewById(R.id.navigate_button);
		callButton = (ImageView) findViewById(R.id.call_button);

		projectTitleText = (TextView) findViewById(R.id.project_title_text);
		durationText = (TextView) findViewById(R.id.duration_text);

		projectCodeText = (TextView) findViewById(R.id.project_code_text);

		shopScoreBar = (RatingBar) findViewById(R.id.shop_score_bar);

		shopScoreText = (TextView) findViewById(R.id.shop_score_text);

		commentCountText = (TextView) findViewById(R.id.comment_count_text);

		firstCommentLayout = (RelativeLayout) findViewById(R.id.first_comment_layout);
		firstCommentAvatar = (ImageView) findViewById(R.id.first_comment_avatar);
		firstCommentUser = (TextView) findViewById(R.id.first_comment_user);
		firstCommentRatingBar = (RatingBar) findViewById(R.id.first_comment_ratingbar);
		firstCommentScoreText = (TextView) findViewById(R.id.first_comment_score_text);
		firstCommentDate = (TextView) findViewById(R.id.first_comment_date);
		firstCommentContent = (TextView) findViewById(R.id.first_comment_content);

		divider = (View) findViewById(R.id.divider);

		secondCommentLayout = (RelativeLayout) findViewById(R.id.second_comment_layout);
		secondCommentAvatar = (ImageView) findViewById(R.id.second_comment_avatar);
		secondCommentUser = (TextView) findViewById(R.id.second_comment_user);
		secondCommentRatingBar = (RatingBar) findViewById(R.id.second_comment_ratingbar);
		secondCommentScoreText = (TextView) findViewById(R.id.second_comment_score_text);
		secondCommentDate = (TextView) findViewById(R.id.second_comment_date);
		secondCommentContent = (TextView) findViewById(R.id.second_comment_content);

		viewAllCommentsText = (TextView) findViewById(R.id.view_all_comments_text);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);

		appointButton.setOnClickListener(this);
		addressText.setOnClickListener(this);
		navigateButton.setOnClickListener(this);
		callButton.setOnClickListener(this);

		viewAllCommentsText.setOnClickListener(this);
	}

	/**
	 * 加载项目详情
	 */
	private void loadProjectDetail() {
		Intent intent = getIntent();
		// A missing shopProjectId becomes 0, and a user with no stored ID is sent as 0. Both are
		// formatted into serviceProjectInfoUrl in that order: project first, user second.
		final int projectId = intent.getIntExtra("shopProjectId", 0);
		final int userId = PrefsUtil.getInt(this, "userID", 0);

		String url = String.format(ApiUrls.serviceProjectInfoUrl, projectId,
				userId);
		// The callback is expected to fill projectInfo and comments and then call
		// showProjectDetail; until then both fields are null.
		RequestHelper.get(url, new ShopProjectDetailCallback(this));
	}

	/**
	 * 显示项目详情
	 */
	final void showProjectDetail() {
		// Any favoriteCount other than the string "0" marks the project as already favorited, so
		// the next favorite tap calls removeFavorite. A null count also counts as favorited,
		// because equals is called on the literal.
		if (!"0".equals(projectInfo.getFavoriteCount())) {
			favorited = true;
			favoriteButton.setBackgroundResource(R.mipmap.vipcard_favorite);
		}

		PaymentUtils.displayImage(projectInfo.getPhotoUrl(), projectImage);
		projectNameText.setText(projectInfo.getName());
		// The price is shown exactly as the reply gives it, with a yen sign in front, so 98
		// appears as ￥98.
		priceText.setText("￥" + projectInfo.getPrice());
		shopNameText.setText(getIntent().getStringExtra("shopName"));
		// The distance comes from the shopDistance extra, is formatted by PaymentUtils and gets a
		// km suffix.
		distanceText.setText(PaymentUtils.formatDistance(getIntent()
				.getStringExtra("shopDistance")) + "km");

		addressText.setText(getIntent().getStringExtra("shopAddress"));

		projectTitleText.setText(projectInfo.getName());
		// The duration is wrapped in a label and a minutes unit, so 60 becomes 时长：60分钟.
		durationText.setText("时长：" + projectInfo.getDuration() + "分钟");

		projectCodeText.setText(projectInfo.getRemarks());

		// The shopScore extra drives both the star bar and the numeric text beside it.
		PaymentUtils.setRatingBar(shopScoreBar, true,
				getIntent().getStringExtra("shopScore"));
		PaymentUtils.setRatingText(shopScoreText,
				getIntent().getStringExtra("shopScore"));

		// At most two comments appear here. With none, both comment blocks and the divider are
		// hidden and the link reads 暂无评论. With one, the second block and the divider are hidden.
		// With two or more, bindComments fills both blocks.
		if (comments.size() == 0) {
			firstCommentLayout.setVisibility(View.GONE);
			firstCommentContent.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			secondCommentLayout.setVisibility(View.GONE);
			secondCommentContent.setVisibility(View.GONE);

			viewAllCommentsText.setText("暂无评论");
		} else if (comments.size() == 1) {
			bindComments(comments, 1);
			divider.setVisibility(View.GONE);
			secondCommentLayout.setVisibility(View.GONE);
			secondCommentContent.setVisibility(View.GONE);
		} else {
			bindComments(comments, 2);
		}
	}

	/**
	 * 用于对评论的显示，
	 * 
	 * @param comments
	 *            仅一条评论，显示第一条评论，而若超过一条评论则显示第二条。
	 */
	private void bindComments(ArrayList comments, int size) {
		// A size of 1 fills only the first block from comments.get(0). Any other size first
		// recurses with 1 to fill the first block and then fills the second block from
		// comments.get(1). The list must therefore hold at least two entries whenever size is not
		// 1.
		if (size == 1) {
			// The total shown, for example 共12条, comes from the first comment's getCommentCount,
			// not from comments.size().
			commentCountText.setText("共"
					+ ((ShopComment) comments.get(0)).getCommentCount() + "条");
			PaymentUtils.displayImage(
					((ShopComment) comments.get(0)).getAvatarUrl(),
					firstCommentAvatar);
			firstCommentUser.setText(((ShopComment) comments.get(0))
					.getUserName());
			PaymentUtils.setRatingBar(firstCommentRatingBar, true,
					((ShopComment) comments.get(0)).getScore());
			PaymentUtils.setRatingText(firstCommentScoreText,
					((ShopComment) comments.get(0)).getScore());
			firstCommentDate.setText(((ShopComment) comments.get(0)).getDate());

			// An empty content string hides its text view instead of leaving a blank line.
			// getContent is dereferenced here, so it must not be null.
			if (((ShopComment) comments.get(0)).getContent().isEmpty()) {
				firstCommentContent.setVisibility(View.GONE);
			} else {
				firstCommentContent.setText(((ShopComment) comments.get(0))
						.getContent());
			}
		} else {
			bindComments(comments, 1);
			PaymentUtils.displayImage(((ShopComment) comments.get(1))
					.getAvatarUrl(), secondCommentAvatar);
			secondCommentUser.setText(((ShopComment) comments.get(1))
					.getUserName());
			PaymentUtils.setRatingBar(secondCommentRatingBar, true,
					((ShopComment) comments.get(1)).getScore());
			PaymentUtils.setRatingText(secondCommentScoreText,
					((ShopComment) comments.get(1)).getScore());
			secondCommentDate.setText(((ShopComment) comments.get(1)).getDate());

			// The second comment gets the same empty-content check, hiding only its own text view.
			if (((ShopComment) comments.get(1)).getContent().isEmpty()) {
				secondCommentContent.setVisibility(View.GONE);
			} else {
				secondCommentContent.setText(((ShopComment) comments.get(1))
						.getContent());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The login flag is read from preferences on every click, so logging in elsewhere takes
		// effect without reopening this page.
		boolean isLogin = PrefsUtil.getBoolean(this, "isLogin", false);
		// Until the detail reply sets projectInfo there is no project to favourite or book.
		if (projectInfo == null && isLogin
				&& (v.getId() == R.id.favorite_button || v.getId() == R.id.appoint_button)) {
			return;
		}

		switch (v.getId()) {
		case R.id.home_button_back:
			// When the page was opened with source "1", back starts CollectActivity before
			// finishing. Otherwise the page simply finishes. Both paths use the same left-to-right
			// slide.
			if (sourceType.equals("1")) {
				Intent intent = new Intent(this, CollectActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			} else {
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
			break;

		case R.id.favorite_button:
			if (isLogin) {
				// The favorite request carries the stored userID (-1 when absent), an empty
				// shopId, favoriteType "1", the project id and the device-id hash.
				ArrayMap params = new ArrayMap();
				params.put("userId",
						String.valueOf(PrefsUtil.getInt(this, "userID", -1)));
				params.put("shopId", "");
				params.put("favoriteType", "1");
				// The project id is taken from getId; the shop id is sent empty for a project
				// favorite.
				params.put("projectId",
						String.valueOf(projectInfo.getId()));
				params.put("machineCode", StringUtil.getDeviceIdMd5());

				// favorited chooses the endpoint: true posts to notFavoriteUrl and false posts to
				// favoriteUrl.
				if (favorited) {
					removeFavorite(params);
				} else {
					addFavorite(params);
				}

				// The flag flips as soon as the request is posted, without waiting for a reply.
				// Two quick taps therefore send an add and then a remove.
				favorited = !favorited ? true : false;
			} else {
				// Logged-out users go to LoginActivity tagged shopProjectDetail, and this page
				// finishes behind them.
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("login_source", "shopProjectDetail");
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
			break;

		case R.id.appoint_button:
			if (isLogin) {
				// ProjectAppointActivity receives the project id, name and shop id from the loaded
				// projectInfo.
				Intent intent = new Intent(this, ProjectAppointActivity.class);
				intent.putExtra("projectId", projectInfo.getId());
				intent.putExtra("projectName", projectInfo.getName());
				intent.putExtra("shopId", projectInfo.getShopId());
				startActivity(intent);
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			} else {
				// Unlike the favorite branch, this login path leaves the page open underneath.
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("login_source", "projectAppoint");
				startActivity(intent);
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
			break;

		case R.id.shop_address:
		case R.id.navigate_button:
			// Saved coordinates are stored as strings, with fixed fallbacks when none exist. They
			// and the shop's coordinate extras are parsed with Double.valueOf, which throws on
			// text that is not a number.
			String userLatitude = PrefsUtil.getString(this, "latitude", "40");
			String userLongitude = PrefsUtil.getString(this, "longitude", "110");
			Intent navIntent = new Intent(this, NavigationActivity.class);
			navIntent.putExtra("latitude", Double.valueOf(userLatitude));
			navIntent.putExtra("longitude", Double.valueOf(userLongitude));
			navIntent.putExtra("latitude_shop",
					Double.valueOf(getIntent().getStringExtra("latitude_shop")));
			navIntent.putExtra("longitude_shop", Double.valueOf(getIntent()
					.getStringExtra("longitude_shop")));
			// The shop name and address are passed with label prefixes added in front.
			navIntent.putExtra("shopName", "门店名称:"
					+ getIntent().getStringExtra("shopName"));
			navIntent.putExtra("address", "门店地址:"
					+ getIntent().getStringExtra("shopAddress"));
			startActivity(navIntent);
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			break;

		case R.id.call_button:
			// The dialog is given the shopMobile extra as the number to dial.
			PaymentUtils.showCallDialog(this, "您要拨打的号码:", getIntent()
					.getStringExtra("shopMobile"));
			break;

		case R.id.view_all_comments_text:
			// With no comments, or none loaded yet, the link does nothing on click; with none it
			// shows "暂无评论".
			if (comments != null && comments.size() > 0) {
				Intent commentIntent = new Intent(this, CommentActivity.class);
				// CommentActivity is opened for the project's shop and reuses the first comment's
				// total count.
				commentIntent.putExtra("shopId", projectInfo.getShopId());
				commentIntent.putExtra("shopScore",
						getIntent().getStringExtra("shopScore"));
				commentIntent.putExtra("commentScoreCount",
						((ShopComment) comments.get(0)).getCommentCount());
				startActivity(commentIntent);
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
			break;
		}
	}

	/**
	 * 添加收藏
	 * 
	 */
	private void addFavorite(ArrayMap params) {
		// The reply to adding a favorite is handled by ShopProjectFavoriteCallback.
		RequestHelper.post(ApiUrls.favoriteUrl, params,
				new ShopProjectFavoriteCallback(this));
	}

	/**
	 * 取消收藏
	 * 
	 */
	private void removeFavorite(ArrayMap params) {
		// Removal posts the same parameters to a different endpoint, and
		// ShopProjectUnfavoriteCallback handles its reply.
		RequestHelper.post(ApiUrls.notFavoriteUrl, params,
				new ShopProjectUnfavoriteCallback(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// This uses the same routing as the toolbar back button, so source "1" starts
		// CollectActivity again.
		if (sourceType.equals("1")) {
			Intent intent = new Intent(this, CollectActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
	}
}
