/*
 * Shows one shop's detail screen. onCreate inflates the layout, looks up every view, sends a GET
 * for the shop's info with a callback that receives this activity and its intent, and then
 * registers click handlers. bindShopInfo fills the header, the service-item rows and up to two
 * comment previews from the shop field, which stays null until it is assigned. onClick sends each
 * tapped view to back navigation, favouriting, photo preview, navigation, calling, member cards,
 * item expansion or the full comment list, and most of those branches read shop. The favorited
 * flag is shared: bindShopInfo may set it, and each logged-in favourite tap flips it.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.MemberCard;
import com.sytedor.model.ShopComment;
import com.sytedor.model.ShopListing;
import com.sytedor.util.DensityUtil;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shop being shown; it is null until assigned, and the guard at the top of onClick keeps
	 * clicks that would read it from running before then.
	 */
	ShopListing shop;

	// 店铺基本信息模块
	LinearLayout shopHeader;
	private ImageView backButton;

	ImageView favoriteButton;

	private ImageView shopPhoto;
	private RatingBar scoreBar;
	private TextView scoreText;
	private TextView distanceText;
	private TextView shopNameText;
	private TextView codeText;
	private TextView chainText; // 连锁/非连锁
	private TextView minPriceText;
	private TextView addressText;
	private ImageView navigateButton;
	private ImageView callButton;
	private TextView vipCountText;
	private LinearLayout itemContainer;
	private TextView moreItemsText;

	// 评论模块
	private RatingBar summaryScoreBar;
	private TextView summaryScoreText;
	private TextView commentCountText;
	private LinearLayout firstCommentLayout;
	private ImageView firstCommentAvatar;
	private TextView firstCommentName;
	private TextView firstCommentTime;
	private RatingBar firstCommentScoreBar1;
	private RatingBar firstCommentScoreBar2;
	private RatingBar firstCommentScoreBar3;
	private TextView firstCommentScoreText1;
	private TextView firstCommentScoreText2;
	private TextView firstCommentScoreText3;
	private View firstCommentDivider;
	private TextView firstCommentContent;
	private View commentDivider;
	private LinearLayout secondCommentLayout;
	private ImageView secondCommentAvatar;
	private TextView secondCommentName;
	private TextView secondCommentTime;
	private RatingBar secondCommentScoreBar1;
	private RatingBar secondCommentScoreBar2;
	private RatingBar secondCommentScoreBar3;
	private TextView secondCommentScoreText1;
	private TextView secondCommentScoreText2;
	private TextView secondCommentScoreText3;
	private View secondCommentDivider;
	private TextView secondCommentContent;
	private TextView viewAllCommentsText;

	/**
	 * Handed to the preview screen as its picture list when the photo is tapped; the constructor
	 * starts it as an empty list.
	 */
	ArrayList picUrls;
	/**
	 * Trimmed intent extra read in initViews. The value "1" makes both back paths start
	 * CollectActivity before finishing. Any other value only finishes. It starts as an empty
	 * string, so comparisons made before initViews runs do not meet null.
	 */
	private String source;

	public ShopDetailActivity() {
		picUrls = new ArrayList();
		source = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		// initViews must run before bindClickListeners, because that method calls
		// setOnClickListener on fields that initViews assigns.
		initViews();
		loadShopDetail();
		// Listeners are attached after the request is sent, so a click can arrive while shop is
		// still null; onClick filters those clicks.
		bindClickListeners();
	}

	private void initViews() {
		// 店铺基本信息模块
		source = getIntent().getStringExtra("shop_detail").trim();
		shopHeader = (LinearLayout) findViewById(R.id.shop_detail_header);
		backButton = (ImageView) findViewById(R.id.shop_detail_back_btn);
		favoriteButton = (ImageView) findViewById(R.id.shop_detail_favorite);
		shopPhoto = (ImageView) findViewById(R.id.shop_detail_photo);
		scoreBar = (RatingBar) findViewById(R.id.shop_detail_score);
		scoreText = (TextView) findViewById(R.id.shop_detail_score_text);
		distanceText = (TextView) findViewById(R.id.shop_detail_distance);
		shopNameText = (TextView) findViewById(R.id.shop_detail_name);
		codeText = (TextView) findViewById(R.id.shop_detail_code);
		chainText = (TextView) findViewById(R.id.shop_detail_chain);
		minPriceText = (TextView) findViewById(R.id.shop_detail_min_price);
		addressText = (TextView) findViewById(R.id.shop_detail_address);
		navigateButton = (ImageView) findViewById(R.id.shop_detail_navigator);
		callButton = (ImageView) findViewById(R.id.shop_detail_call);
		vipLayout = (RelativeLayout) findViewById(R.id.shop_detail_vip_layout);
		vipCountText = (TextView) findViewById(R.id.shop_detail_vip_count);
		itemContainer = (LinearLayout) findViewById(R.id.shop_detail_item_container);
		moreItemsText = (TextView) findViewById(R.id.shop_detail_more_items);
		// 评论模块
		summaryScoreBar = (RatingBar) findViewById(R.id.shop_detail_summary_score_bar);
		summaryScoreText = (TextView) findViewById(R.id.shop_detail_summary_score);
		commentCountText = (TextView) findViewById(R.id.shop_detail_comment_count);
		firstCommentLayout = (LinearLayout) findViewById(R.id.shop_detail_first_comment_layout);
		firstCommentAvatar = (ImageView) findViewById(R.id.shop_detail_first_comment_avatar);
		firstCommentName = (TextView) findViewById(R.id.shop_detail_first_comment_name);
		firstCommentTime = (TextView) findViewById(R.id.shop_detail_first_comment_time);
		firstCommentScoreBar1 = (RatingBar) findViewById(R.id.shop_detail_first_comment_score_bar_1);
		firstCommentScoreText1 = (TextView) findViewById(R.id.shop_detail_first_comment_score_1);
		firstCommentScoreBar2 = (RatingBar) findViewById(R.id.shop_detail_first_comment_score_bar_2);
		firstCommentScoreText2 = (TextView) findViewById(R.id.shop_detail_first_comment_score_2);
		firstCommentScoreBar3 = (RatingBar) findViewById(R.id.shop_detail_first_comment_score_bar_3);
		firstCommentScoreText3 = (TextView) findViewById(R.id.shop_detail_first_comment_score_3);
		firstCommentDivider = findViewById(R.id.shop_detail_first_comment_divider);
		firstCommentContent = (TextView) findViewById(R.id.shop_detail_first_comment_content);
		commentDivider = findViewById(R.id.shop_detail_comment_divider);
		secondCommentLayout = (LinearLayout) findViewById(R.id.shop_detail_second_comment_layout);
		secondCommentAvatar = (ImageView) findViewById(R.id.shop_detail_second_comment_avatar);
		secondCommentName = (TextView) findViewById(R.id.shop_detail_second_comment_name);
		secondCommentTime = (TextView) findViewById(R.id.shop_detail_second_comment_time);
		secondCommentScoreBar1 = (RatingBar) findViewById(R.id.shop_detail_second_comment_score_bar_1);
		secondCommentScoreText1 = (TextView) findViewById(R.id.shop_detail_second_comment_score_1);
		secondCommentScoreBar2 = (RatingBar) findViewById(R.id.shop_detail_second_comment_score_bar_2);
		secondCommentScoreText2 = (TextView) findViewById(R.id.shop_detail_second_comment_score_2);
		secondCommentScoreBar3 = (RatingBar) findViewById(R.id.shop_detail_second_comment_score_bar_3);
		secondCommentScoreText3 = (TextView) findViewById(R.id.shop_detail_second_comment_score_3);
		secondCommentDivider = findViewById(R.id.shop_detail_second_comment_divider);
		secondCommentContent = (TextView) findViewById(R.id.shop_detail_second_comment_content);
		viewAllCommentsText = (TextView) findViewById(R.id.shop_detail_view_all_comments);
	}

	private void loadShopDetail() {
		Intent intent = getIntent();
		// Fills the shopInfoUrl format with the shop id extra (1 if absent) and then the stored
		// user id (0 if absent), in that order. For example, id 42 and user 7 are substituted as
		// 42, then 7.
		String httpUrl = String.format(ApiUrls.shopInfoUrl, intent.getLongExtra("id", 1), PrefsUtil.getInt(this, "userID", 0));
		RequestHelper.get(httpUrl,
				new ShopDetailCallback(this, intent));

	}
	/**
	 * Copies shop into the views. It reads shop with no null check, so it can only run after shop
	 * is assigned. It only ever sets favorited to true, never back to false. It ends by adding the
	 * collapsed item rows and choosing how many comment slots stay visible.
	 */
	final void bindShopInfo() {
		// Any favourite count other than the string "0" marks the shop as already favorited and
		// shows the red icon, so a null count also counts as favorited.
		if (!"0".equals(shop.getFavoriteCount())) {
			favorited = true;
			favoriteButton.setBackgroundResource(R.drawable.ic_favorite_red);
		}
		PaymentUtils.displayImage(shop.getPhotoUrl(), shopPhoto);
		PaymentUtils.setRatingBar(scoreBar, true, shop.getScore());
		// Parses the score string as a double and formats it to one decimal with the 分 suffix.
		// DecimalFormat rounds half-even, so "4.25" shows 4.2 and "4" shows 4.0. A non-numeric
		// score throws NumberFormatException.
		scoreText.setText(new DecimalFormat("##0.0")
				.format(Double.valueOf(shop.getScore())) + "分");
		float distance = PaymentUtils.calculateDistance(shop.getLatitude(),
				shop.getLongitude(), this);
		// The float is appended unformatted, so every digit Float.toString produces appears before
		// km.
		distanceText.setText(distance + "km");
		shopNameText.setText(shop.getName());
		codeText.setText("编号 " + shop.getId());
		// Only the string "1" in the joining field marks a chain shop; INVISIBLE rather than GONE
		// keeps the badge's space in the layout.
		if (("1").equals(shop.getJoining())) {
			chainText.setText("连");
		} else {
			chainText.setVisibility(View.INVISIBLE);
		}
		minPriceText.setText("最低:￥" + shop.getLowestPrice());
		addressText.setText(shop.getAddress());
		vipCountText.setText(shop.getMemberCardSaleCount() + ")");
		// false keeps only the first two rows visible; later rows are added but hidden behind the
		// more-items link.
		addServiceItems(false);

		// 评论模块
		PaymentUtils.setRatingBar(summaryScoreBar, true, shop.getScore());
		summaryScoreText.setText(PaymentUtils.formatOneDecimal(shop.getScore()));
		commentCountText.setText("共" + shop.getCommentCount() + "条");

		// The comment list comes from getComments; only its first two entries are ever shown here,
		// and its size also gates the "view all" click.
		ArrayList comments = shop.getComments();
		// With no comments, every slot and divider is hidden and the view-all text becomes the
		// no-comments label. The view-all click then does nothing, because it checks the list size
		// again.
		if (comments.size() == 0) {
			firstCommentLayout.setVisibility(View.GONE);
			firstCommentDivider.setVisibility(View.GONE);
			firstCommentContent.setVisibility(View.GONE);
			commentDivider.setVisibility(View.GONE);
			secondCommentLayout.setVisibility(View.GONE);
			secondCommentDivider.setVisibility(View.GONE);
			secondCommentContent.setVisibility(View.GONE);
			viewAllCommentsText.setText("暂无评论");
		} else if (comments.size() == 1) {
			bindComments(comments, 1);
			commentDivider.setVisibility(View.GONE);
			secondCommentLayout.setVisibility(View.GONE);
			secondCommentDivider.setVisibility(View.GONE);
			secondCommentContent.setVisibility(View.GONE);
		} else {
			// Two or more comments: only indexes 0 and 1 are bound, and any later entries are left
			// for the full comment screen.
			bindComments(comments, 2);
		}
	}

	/**
	 * Fills comment slots from the list. A count of 1 binds index 0 into the first slot. Any other
	 * value first recurses with 1 to bind index 0, then binds index 1 into the second slot, so the
	 * list needs at least two entries in that case. Each comment's three scores each set a rating
	 * bar and its matching text. An empty content string hides that slot's content text and
	 * divider instead of showing a blank line.
	 */
	private void bindComments(ArrayList comments, int numComments) {
		if (numComments == 1) {
			PaymentUtils.displayImage(((ShopComment) comments.get(0)).getAvatarUrl(),
					firstCommentAvatar);
			firstCommentName.setText(((ShopComment) comments.get(0)).getUserName());
			firstCommentTime.setText(((ShopComment) comments.get(0)).getCommentTime());
			PaymentUtils.setRatingBar(firstCommentScoreBar1, true,
					((ShopComment) comments.get(0)).getFirstScore());
			PaymentUtils.setRatingText(firstCommentScoreText1,
					((ShopComment) comments.get(0)).getFirstScore());
			PaymentUtils.setRatingBar(firstCommentScoreBar2, true,
					((ShopComment) comments.get(0)).getSecondScore());
			PaymentUtils.setRatingText(firstCommentScoreText2,
					((ShopComment) comments.get(0)).getSecondScore());
			PaymentUtils.setRatingBar(firstCommentScoreBar3, true,
					((ShopComment) comments.get(0)).getThirdScore());
			PaymentUtils.setRatingText(firstCommentScoreText3,
					((ShopComment) comments.get(0)).getThirdScore());
			if (((ShopComment) comments.get(0)).getContent().isEmpty()) {
				firstCommentDivider.setVisibility(View.GONE);
				firstCommentContent.setVisibility(View.GONE);
			} else {
				firstCommentContent.setText(((ShopComment) comments.get(0))
						.getContent());
			}
		} else {
			// Reuses the single-comment branch for index 0, so the first slot is bound the same
			// way in both cases.
			bindComments(comments, 1);
			PaymentUtils.displayImage(((ShopComment) comments.get(1)).getAvatarUrl(),
					secondCommentAvatar);
			secondCommentName.setText(((ShopComment) comments.get(1)).getUserName());
			secondCommentTime.setText(((ShopComment) comments.get(1)).getCommentTime());
			PaymentUtils.setRatingBar(secondCommentScoreBar1, true,
					((ShopComment) comments.get(1)).getFirstScore());
			PaymentUtils.setRatingText(secondCommentScoreText1,
					((ShopComment) comments.get(1)).getFirstScore());
			PaymentUtils.setRatingBar(secondCommentScoreBar2, true,
					((ShopComment) comments.get(1)).getSecondScore());
			PaymentUtils.setRatingText(secondCommentScoreText2,
					((ShopComment) comments.get(1)).getSecondScore());
			PaymentUtils.setRatingBar(secondCommentScoreBar3, true,
					((ShopComment) comments.get(1)).getThirdScore());
			PaymentUtils.setRatingText(secondCommentScoreText3,
					((ShopComment) comments.get(1)).getThirdScore());
			if (((ShopComment) comments.get(1)).getContent().isEmpty()) {
				secondCommentDivider.setVisibility(View.GONE);
				secondCommentContent.setVisibility(View.GONE);
			} else {
				secondCommentContent.setText(((ShopComment) comments.get(1))
						.getContent());
			}
		}
	}

	/**
	 * Builds each project's row in code: a name, a duration under it, a price and an arrow,
	 * followed by a 1dp divider, all appended to itemContainer. With openAll false, rows at index
	 * 2 and above are added but set GONE. For example, 5 projects show rows 0 and 1 and hide rows
	 * 2 to 4. With openAll true every row shows. Each call appends rather than replaces, so the
	 * more-items click clears the container first.
	 */
	private void addServiceItems(Boolean openAll) {
		for (int i = 0; i < shop.getProjects().size(); i++) {
			RelativeLayout itemLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 66));
			TextView itemName = new TextView(this);
			RelativeLayout.LayoutParams itemNameParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			itemNameParams.setMargins(DensityUtil.dp2px(this, 12),
					DensityUtil.dp2px(this, 14), 0, 0);
			// Every row's name view gets id 1. That only has to be unique within its own
			// RelativeLayout, which is all the BELOW rule on the duration view needs.
			itemName.setId(1);
			itemName.setText(((MemberCard) shop.getProjects().get(i)).getName());
			itemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			itemLayout.addView(itemName, itemNameParams);

			TextView itemDuration = new TextView(this);
			RelativeLayout.LayoutParams itemDurationParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			itemDurationParams.addRule(RelativeLayout.BELOW,
					itemName.getId());
			itemDurationParams.setMargins(DensityUtil.dp2px(this, 12),
					DensityUtil.dp2px(this, 8), 0, 0);
			itemDuration.setText("时长："
					+ ((MemberCard) shop.getProjects().get(i)).getDuration() + "分钟");
			itemDuration.setTextColor(getResources().getColor(R.color.gray));
			itemDuration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			itemLayout.addView(itemDuration, itemDurationParams);

			TextView itemPrice = new TextView(this);
			RelativeLayout.LayoutParams itemPriceParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			itemPriceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			itemPriceParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);
			// The 40dp right margin keeps the price clear of the arrow. The arrow is 10dp wide and
			// sits 12dp from the right edge, leaving an 18dp gap.
			itemPriceParams.setMargins(0, 0, DensityUtil.dp2px(
					this, 40), 0);
			itemPrice.setText("￥"
					+ ((MemberCard) shop.getProjects().get(i)).getPrice());
			itemPrice.setTextColor(Color.parseColor("#18C4B1"));
			itemPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			itemLayout.addView(itemPrice, itemPriceParams);

			ImageView arrow = new ImageView(this);
			RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
					DensityUtil.dp2px(this, 10), DensityUtil.dp2px(
							this, 18));
			arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			arrowParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);
			arrowParams.setMargins(0, 0, DensityUtil.dp2px(
					this, 12), 0);
			arrow.setBackgroundResource(R.drawable.ic_arrow_right);
			itemLayout.addView(arrow, arrowParams);

			// The row goes into the container before its divider, so children alternate row,
			// divider.
			itemContainer.addView(itemLayout, itemParams);

			ImageView dividerView = new ImageView(this);
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dp2px(
							this, 1));
			dividerParams.setMargins(DensityUtil.dp2px(
					this, 10), 0, DensityUtil.dp2px(
					this, 10), 0);
			dividerView.setBackgroundColor(Color.parseColor("#EAEAEA"));

			// moreItemsText is set on every pass, so its final state follows the last row. With
			// openAll false and three or more projects it ends VISIBLE. With one or two projects,
			// or with openAll true, it ends GONE. With no projects the loop never runs and it is
			// left unchanged.
			if (i > 1 && !openAll) {
				itemLayout.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				moreItemsText.setVisibility(View.VISIBLE);
				moreItemsText.setText("查看更多项目");
			} else {
				itemLayout.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				moreItemsText.setVisibility(View.GONE);
			}
			// The listener carries the project index, so rows map to shop.getProjects() by position.
			itemLayout.setOnClickListener(new ShopProjectOpenListener(this, i));

			itemContainer.addView(dividerView, dividerParams);
		}

	}

	/**
	 * The screen's own record of whether the shop is favorited; it decides which request the next
	 * favourite tap sends.
	 */
	private boolean favorited;

	/**
	 * Registers this activity for nine views; onClick tells them apart by view id.
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		shopPhoto.setOnClickListener(this);
		addressText.setOnClickListener(this);
		navigateButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		vipLayout.setOnClickListener(this);
		moreItemsText.setOnClickListener(this);
		viewAllCommentsText.setOnClickListener(this);
	}

	private RelativeLayout vipLayout;

	@Override
	public void onClick(View view) {
		// Until the detail reply sets shop, only back, the photo and a logged-out favourite (the
		// login prompt) act.
		if (shop == null && view.getId() != R.id.shop_detail_back_btn && view.getId() != R.id.shop_detail_photo
				&& (view.getId() != R.id.shop_detail_favorite || PrefsUtil.getBoolean(this, "isLogin", false))) {
			return;
		}
		switch (view.getId()) {
		case R.id.shop_detail_back_btn:
			// Back button: source "1" opens CollectActivity and finishes; otherwise it only
			// finishes. Both paths use the same slide-to-the-right transition.
			if (source.equals("1")) {
				startActivity(new Intent(ShopDetailActivity.this,
						CollectActivity.class));
				ShopDetailActivity.this.finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			} else {
				ShopDetailActivity.this.finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
			break;
		case R.id.shop_detail_favorite:
			// favorite keeps the flag's value from before the tap, so the request chosen matches
			// the state at tap time even though the flag is flipped below.
			boolean favorite;
			if (PrefsUtil.getBoolean(this, "isLogin", false)) {
				favorite = favorited;

				ArrayMap shopParams = new ArrayMap();
				// The user id falls back to -1 here, while the info URL uses 0. The shop id,
				// favoriteType "0", an empty projectId and the hashed device id complete the form.
				shopParams.put("userId", String.valueOf(PrefsUtil.getInt(this, "userID", -1)));
				shopParams.put("shopId", String.valueOf(shop.getId()));
				shopParams.put("favoriteType", "0");
				shopParams.put("projectId", "");
				shopParams.put("machineCode", StringUtil.getDeviceIdMd5());
				// When favorited is already true this calls removeFavorite, which posts to
				// notFavoriteUrl.
				if (favorite) {
					removeFavorite(shopParams);
				} else {
					addFavorite(shopParams);
				}

				// Flipped as soon as the request is issued, not in a callback, so the next tap
				// sends the opposite request whatever this one's reply was.
				favorited = !favorite;
			} else {
				// A logged-out tap opens login with login_source set to shopDetail and finishes
				// this screen instead of sending any request.
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("login_source", "shopDetail");
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_from_left);
			}
			break;
		case R.id.shop_detail_photo:
			 Intent previewIntent = new Intent(ShopDetailActivity.this,
			 PreviewBigPicActivity.class);
			 previewIntent.putStringArrayListExtra("picUrl", picUrls);
			 startActivity(previewIntent);

			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_from_left);
			break;

		case R.id.shop_detail_address:
		case R.id.shop_detail_navigator:
			// The user's stored position defaults to the strings "40" and "110" when no value is
			// stored. Double.valueOf throws on a stored value that is not a number, and the same
			// applies to the shop's coordinates.
			String lat = PrefsUtil.getString(ShopDetailActivity.this, "latitude", "40");
			String lon = PrefsUtil.getString(ShopDetailActivity.this, "longitude", "110");
			Intent navIntent = new Intent(ShopDetailActivity.this,
					NavigationActivity.class);
			navIntent.putExtra("latitude", Double.valueOf(lat));
			navIntent.putExtra("longitude", Double.valueOf(lon));
			navIntent.putExtra("latitude_shop", Double.valueOf(shop.getLatitude()));
			navIntent.putExtra("longitude_shop",
					Double.valueOf(shop.getLongitude()));
			navIntent.putExtra("shopName", "门店名称:" + shop.getName());
			navIntent.putExtra("address", "门店地址:" + shop.getAddress());
			startActivity(navIntent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_from_left);
			break;
		case R.id.shop_detail_call:
			PaymentUtils.showCallDialog(this, "您要拨打号码:",
					shop.getPhone());
			break;
		case R.id.shop_detail_vip_layout:
			// Integer.parseInt throws NumberFormatException for a null or non-numeric sale count.
			// Only a count above zero opens the member-card list; zero or a negative count shows a
			// toast saying no cards are on sale.
			int count = Integer.parseInt(shop.getMemberCardSaleCount());
			if (count > 0) {
				Intent intent = new Intent(this, ShopvipActivity.class);
				intent.putExtra("shopId", shop.getId());
				intent.putExtra("shopName", shop.getName());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_from_left);
			} else {
				ToastUtil.show(this,"该店暂无出售的会员卡");
			}
			break;
		case R.id.shop_detail_more_items:
			// Clears the rows first because addServiceItems appends. Rebuilding with openAll true
			// shows every row and leaves the link GONE.
			itemContainer.removeAllViews();
			addServiceItems(true);
			break;
		case R.id.shop_detail_view_all_comments:
			// Opens the full list only when at least one comment exists, passing the shop id, the
			// one-decimal score and the comment count.
			if (shop.getComments().size() > 0) {
				Intent intent = new Intent(this, CommentActivity.class);
				intent.putExtra("shopId", shop.getId());
				intent.putExtra("shopScore", PaymentUtils.formatOneDecimal(shop.getScore()));
				intent.putExtra("commentScoreCount", shop.getCommentCount());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_from_left);
			}

		}
	}

	/**
	 * 取消收藏
	 */
	private void removeFavorite(ArrayMap shopParams) {
		// Sends the same form that addFavorite uses, but to notFavoriteUrl and with a different
		// callback type.
		RequestHelper.post(ApiUrls.notFavoriteUrl, shopParams,
				new ShopDetailFavoriteCallback(this));
	}

	/**
	 * 收藏店铺
	 */
	private void addFavorite(ArrayMap shopParams) {
		RequestHelper.post(ApiUrls.favoriteUrl, shopParams,
				new ShopFavoriteCallback(this));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first. The same source-based navigation as the back button
		// follows, so source "1" still starts CollectActivity.
		super.onBackPressed();
		if (source.equals("1")) {
			startActivity(new Intent(ShopDetailActivity.this,
					CollectActivity.class));
			ShopDetailActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else {
			ShopDetailActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}
}
