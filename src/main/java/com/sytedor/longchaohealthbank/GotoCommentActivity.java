/*
 * Collects a star rating in four parts plus a text comment for one order, and posts them to the
 * server. A tap on any of the five overall labels or five shop stars updates both rows together:
 * setStarImgClickStatus loads a group of views into currentStarGroup, setTextViewStar repaints the
 * labels, and showCommentBar repaints the shop stars and sets shopScore. The service, environment
 * and effect rows only repaint their stars, and onClick stores a score of 1 to 5 for them. Every
 * score starts at -1, meaning unrated, and submit is refused until all four are set and the
 * trimmed text is 2 to 239 characters long. isTouchStar and lastChooseTagId are shared by the
 * label taps so that a second tap on the selected label clears it. Leaving opens one of two list
 * screens, chosen by the commentSource extra.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.ToastUtil;

import java.util.ArrayList;

/**
 * 订单评论界面
 */
public class GotoCommentActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout rootLayout;
	private ImageView backButton;
	private TextView titleView;
	private ImageView commentServiceScoreOne;
	private ImageView commentServiceScoreTwo;
	private ImageView commentServiceScoreThree;
	private ImageView commentServiceScorefive;
	private ImageView commentReviewScoreOne;
	private ImageView commentReviewScoreTwo;
	private ImageView commentReviewScoreThree;
	private ImageView commentReviewScoreFour;
	private ImageView commentReviewScoreFive;

	private TextView submitCommentInformation;
	private EditText commentInputText;
	/**
	 * Whether an overall label is selected. Each label tap flips it before setTextViewStar runs,
	 * and setTextViewStar settles its final value; showCommentBar reads it to decide whether the
	 * shop stars light and shopScore is set.
	 */
	private boolean isTouchStar = false;
	// 当前分组的五个星型控件，总评时为TextView，其余为ImageView
	private ArrayList<View> currentStarGroup;
	/**
	 * Index 0 to 4 of the selected overall label, or -1 when none is selected; setTextViewStar
	 * compares it with the tapped index to tell a repeat tap from a new choice.
	 */
	private int lastChooseTagId = -1;

	// 前五个为未选中图标，后五个为对应的选中图标
	private int starMarkedIds[] = { R.mipmap.comment_level1_normal, R.mipmap.comment_level2_normal,
			R.mipmap.comment_level3_normal, R.mipmap.comment_level4_normal, R.mipmap.comment_level5_normal,
			R.mipmap.comment_level1_selected, R.mipmap.comment_level2_selected,
			R.mipmap.comment_level3_selected, R.mipmap.comment_level4_selected,
			R.mipmap.comment_level5_selected };
	private ImageView commentServiceScorefour;
	private TextView total_comment_one;
	private TextView total_comment_two;
	private TextView total_comment_three;
	private TextView total_comment_four;
	private TextView total_comment_five;
	private ImageView star_img_one;
	private ImageView star_img_two;
	private ImageView star_img_three;
	private ImageView star_img_four;
	private ImageView star_img_five;
	private ImageView commentPositionScoreOne;
	private ImageView commentPositionScoreTwo;
	private ImageView commentPositionScoreThree;
	private ImageView commentPositionScoreFour;
	private ImageView commentPositionScoreFive;
	/**
	 * Each score stays -1 until its row is tapped, then holds 1 to 5. shopScore is written only by
	 * showCommentBar for the shop bar, and goes back to -1 whenever that bar ends unlit.
	 */
	private int shopScore = -1;
	private int serviceScore = -1;
	private int environmentScore = -1;
	private int positionScore = -1;

	/**
	 * initView must run before initListener, because the listeners are attached to the views that
	 * initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goto_comment);
		/** 初始化组件 */
		initView();
		/** 事件处理 */
		initListener();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		// The five views of each row are kept in separate fields so setStarImgClickStatus can
		// gather them in order, with index 0 standing for a score of 1.
		rootLayout = (LinearLayout) findViewById(R.id.root_layout_goto_comment);
		backButton = (ImageView) findViewById(R.id.back_icon_goto_comment);
		titleView = (TextView) findViewById(R.id.title_text_view_goto_comment);
		submitCommentInformation = (TextView) findViewById(R.id.submit_comment_information_text);

		total_comment_one = (TextView) findViewById(R.id.total_comment_one);
		total_comment_two = (TextView) findViewById(R.id.total_comment_two);
		total_comment_three = (TextView) findViewById(R.id.total_comment_three);
		total_comment_four = (TextView) findViewById(R.id.total_comment_four);
		total_comment_five = (TextView) findViewById(R.id.total_comment_five);

		star_img_one = (ImageView) findViewById(R.id.comment_shop_score_one);
		star_img_two = (ImageView) findViewById(R.id.comment_shop_score_two);
		star_img_three = (ImageView) findViewById(R.id.comment_shop_score_three);
		star_img_four = (ImageView) findViewById(R.id.comment_shop_score_fourth);
		star_img_five = (ImageView) findViewById(R.id.comment_shop_score_five);

		commentServiceScoreOne = (ImageView) findViewById(R.id.comment_service_score_one);
		commentServiceScoreTwo = (ImageView) findViewById(R.id.comment_service_score_two);
		commentServiceScoreThree = (ImageView) findViewById(R.id.comment_service_score_three);
		commentServiceScorefour = (ImageView) findViewById(R.id.comment_service_score_fourth);
		commentServiceScorefive = (ImageView) findViewById(R.id.comment_service_score_five);

		commentReviewScoreOne = (ImageView) findViewById(R.id.comment_review_score_one);
		commentReviewScoreTwo = (ImageView) findViewById(R.id.comment_review_score_two);
		commentReviewScoreThree = (ImageView) findViewById(R.id.comment_review_score_three);
		commentReviewScoreFour = (ImageView) findViewById(R.id.comment_review_score_four);
		commentReviewScoreFive = (ImageView) findViewById(R.id.comment_review_score_five);

		commentPositionScoreOne = (ImageView) findViewById(R.id.comment_position_score_one);
		commentPositionScoreTwo = (ImageView) findViewById(R.id.comment_position_score_two);
		commentPositionScoreThree = (ImageView) findViewById(R.id.comment_position_score_three);
		commentPositionScoreFour = (ImageView) findViewById(R.id.comment_position_score_four);
		commentPositionScoreFive = (ImageView) findViewById(R.id.comment_position_score_five);
		commentInputText = (EditText) findViewById(R.id.comment_input);
	}

	/**
	 * 事件处理
	 */
	private void initListener() {
		// All clicks go to onClick, which switches on the view id; a view registered here without
		// a matching case there has its taps ignored.
		backButton.setOnClickListener(this);
		submitCommentInformation.setOnClickListener(this);
		total_comment_one.setOnClickListener(this);
		total_comment_two.setOnClickListener(this);
		total_comment_three.setOnClickListener(this);
		total_comment_four.setOnClickListener(this);
		total_comment_five.setOnClickListener(this);

		star_img_one.setOnClickListener(this);
		star_img_two.setOnClickListener(this);
		star_img_three.setOnClickListener(this);
		star_img_four.setOnClickListener(this);
		star_img_five.setOnClickListener(this);

		commentServiceScoreOne.setOnClickListener(this);
		commentServiceScoreTwo.setOnClickListener(this);
		commentServiceScoreThree.setOnClickListener(this);
		commentServiceScorefour.setOnClickListener(this);
		commentServiceScorefive.setOnClickListener(this);

		commentReviewScoreOne.setOnClickListener(this);
		commentReviewScoreTwo.setOnClickListener(this);
		commentReviewScoreThree.setOnClickListener(this);
		commentReviewScoreFour.setOnClickListener(this);
		commentReviewScoreFive.setOnClickListener(this);

		commentPositionScoreOne.setOnClickListener(this);
		commentPositionScoreTwo.setOnClickListener(this);
		commentPositionScoreThree.setOnClickListener(this);
		commentPositionScoreFour.setOnClickListener(this);
		commentPositionScoreFive.setOnClickListener(this);

	}

	/**
	 * 按分组取出对应的五个星型控件
	 * 
	 * @param layoutId
	 */
	private void setStarImgClickStatus(String layoutId) {
		// Keys: totalComment gives the five TextView labels, commentBar the shop stars, and
		// serviceComment, environComment and effectComment the other three rows. The caller must
		// pass the key that matches the method it calls next, because setTextViewStar casts each
		// entry to TextView and showCommentBar casts to ImageView. Any other key leaves the list
		// empty, and the next get(i) would throw.
		currentStarGroup = new ArrayList<>();
		switch (layoutId) {
		case "totalComment":
			currentStarGroup.clear();
			currentStarGroup.add(total_comment_one);
			currentStarGroup.add(total_comment_two);
			currentStarGroup.add(total_comment_three);
			currentStarGroup.add(total_comment_four);
			currentStarGroup.add(total_comment_five);
			break;
		case "commentBar":
			currentStarGroup.clear();
			currentStarGroup.add(star_img_one);
			currentStarGroup.add(star_img_two);
			currentStarGroup.add(star_img_three);
			currentStarGroup.add(star_img_four);
			currentStarGroup.add(star_img_five);
			break;
		case "serviceComment":
			currentStarGroup.clear();
			currentStarGroup.add(commentServiceScoreOne);
			currentStarGroup.add(commentServiceScoreTwo);
			currentStarGroup.add(commentServiceScoreThree);
			currentStarGroup.add(commentServiceScorefour);
			currentStarGroup.add(commentServiceScorefive);
			break;
		case "environComment":
			currentStarGroup.clear();
			currentStarGroup.add(commentReviewScoreOne);
			currentStarGroup.add(commentReviewScoreTwo);
			currentStarGroup.add(commentReviewScoreThree);
			currentStarGroup.add(commentReviewScoreFour);
			currentStarGroup.add(commentReviewScoreFive);
			break;
		case "effectComment":
			currentStarGroup.clear();
			currentStarGroup.add(commentPositionScoreOne);
			currentStarGroup.add(commentPositionScoreTwo);
			currentStarGroup.add(commentPositionScoreThree);
			currentStarGroup.add(commentPositionScoreFour);
			currentStarGroup.add(commentPositionScoreFive);
			break;

		default:
			break;
		}

	}

	/**
	 * 刷新星型评分的显示状态，点亮前 targetId + 1 个星
	 */
	private void showCommentBar(int targetId, String layoutId) {
		// The first pass darkens all five stars of the current group. For the shop bar it also
		// resets shopScore to -1, so a bar the second pass leaves dark counts as unrated. The
		// second pass lights indexes 0 to targetId. Example: targetId 2 on the service row lights
		// three stars, and onClick then stores serviceScore 3.
		for (int i = 0; i < 5; i++) {
			if ("commentBar".equals(layoutId)) {
				shopScore = -1;
				((ImageView) currentStarGroup.get(i)).setImageResource(
						R.mipmap.star_shop_empty);
			} else {
				((ImageView) currentStarGroup.get(i)).setImageResource(R.mipmap.star_empty);
			}
		}
		for (int i = 0; i <= targetId; i++) {
			if ("commentBar".equals(layoutId)) {
				// With isTouchStar false the shop stars stay dark and shopScore stays -1, which
				// keeps the overall rating and the shop bar in step.
				if (isTouchStar) {
					// The score is the count of lit stars; for example, targetId 3 lights indexes
					// 0 to 3 and gives 4.
					shopScore = targetId + 1;
					((ImageView) currentStarGroup.get(i)).setImageResource(
							R.mipmap.star_shop_lit);
				}
			} else {
				((ImageView) currentStarGroup.get(i)).setImageResource(
						R.mipmap.star_lit);
			}
		}
	}

	/**
	 * Every label first gets its normal icon starMarkedIds[i] and the unselected text colour. If
	 * isTouchStar holds, the tapped label then gets starMarkedIds[target + 5] and the selected
	 * colour. currentStarGroup must hold the totalComment group, and target must be 0 to 4 so that
	 * target + 5 stays inside the ten-entry array.
	 */
	private void setTextViewStar(int target) {
		for (int i = 0; i < 5; i++) {
			((TextView) currentStarGroup.get(i)).setTextColor(
					Color.parseColor("#44253039"));
			// setCompoundDrawables draws with the bounds already set on the drawable, so the
			// bounds are set to its minimum size first; with empty bounds the icon would not show.
			Drawable drawable = getResources().getDrawable(starMarkedIds[i]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			((TextView) currentStarGroup.get(i)).setCompoundDrawables(null, drawable,
					null, null);
		}
		// A tap on any label other than the selected one always selects it. Example: with label 1
		// selected (isTouchStar true, lastChooseTagId 1), a tap on label 3 flips isTouchStar to
		// false, but 1 != 3 sets it back to true. A second tap on label 1 instead flips it to
		// false, and 1 == 1 leaves it false, so both the label and the shop bar clear.
		if (lastChooseTagId != target) {
			isTouchStar = true;
		}
		if (isTouchStar) {
			((TextView) currentStarGroup.get(target)).setTextColor(
					Color.parseColor("#DD253039"));
			Drawable drawable = getResources().getDrawable(
					starMarkedIds[target + 5]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			((TextView) currentStarGroup.get(target)).setCompoundDrawables(null,
					drawable, null, null);
		}
		// A cleared label is forgotten, so the next tap on it or on its shop star selects it again.
		lastChooseTagId = isTouchStar ? target : -1;
	}

	/**
	 * Each overall-label and shop-star case runs four steps in this order: load the label group,
	 * setTextViewStar, load the shop group, showCommentBar. setTextViewStar must come first
	 * because it settles isTouchStar, which showCommentBar reads.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_icon_goto_comment:
			goBack();
			break;
		case R.id.submit_comment_information_text:
			// Only the first failing check shows its message. The length test accepts 2 to 239
			// characters after trim, so a one-character comment or a 240-character comment is
			// refused.
			String comment = commentInputText.getText().toString().trim();
			if (shopScore == -1) {
				ToastUtil.show(this, "你还未给该店铺打分哦^_^");
			} else if(serviceScore == -1) {
				ToastUtil.show(this, "你还未给服务打分哦^_^");
			} else if(environmentScore == -1) {
				ToastUtil.show(this, "你还未给环境打分哦^_^");
			} else if(positionScore == -1) {
				ToastUtil.show(this, "你还未给效果打分哦^_^");
			} else if (comment.length() > 1 && comment.length() < 240) {
				submitComment();
			} else {
				ToastUtil.show(this, "你的评论内容不符合规范哦^_^");
			}
			break;
		case R.id.total_comment_one:
			// The flip comes before setTextViewStar so that it can compare the flipped value with
			// the last chosen label.
			isTouchStar = !isTouchStar;
			setStarImgClickStatus("totalComment");
			setTextViewStar(0);
			setStarImgClickStatus("commentBar");
			showCommentBar(0, "commentBar");
			break;
		case R.id.total_comment_two:
			isTouchStar = !isTouchStar;
			setStarImgClickStatus("totalComment");
			setTextViewStar(1);
			setStarImgClickStatus("commentBar");
			showCommentBar(1, "commentBar");
			break;
		case R.id.total_comment_three:
			isTouchStar = !isTouchStar;
			setStarImgClickStatus("totalComment");
			setTextViewStar(2);
			setStarImgClickStatus("commentBar");
			showCommentBar(2, "commentBar");
			break;
		case R.id.total_comment_four:
			isTouchStar = !isTouchStar;
			setStarImgClickStatus("totalComment");
			setTextViewStar(3);
			setStarImgClickStatus("commentBar");
			showCommentBar(3, "commentBar");
			break;
		case R.id.total_comment_five:
			isTouchStar = !isTouchStar;
			setStarImgClickStatus("totalComment");
			setTextViewStar(4);
			setStarImgClickStatus("commentBar");
			showCommentBar(4, "commentBar");
			break;

		// No toggle here, so a shop star keeps or selects its label and never clears it.
		case R.id.comment_shop_score_one:
			setStarImgClickStatus("totalComment");
			setTextViewStar(0);
			setStarImgClickStatus("commentBar");
			showCommentBar(0, "commentBar");
			break;
		case R.id.comment_shop_score_two:
			setStarImgClickStatus("totalComment");
			setTextViewStar(1);
			setStarImgClickStatus("commentBar");
			showCommentBar(1, "commentBar");
			break;
		case R.id.comment_shop_score_three:
			setStarImgClickStatus("totalComment");
			setTextViewStar(2);
			setStarImgClickStatus("commentBar");
			showCommentBar(2, "commentBar");
			break;
		case R.id.comment_shop_score_fourth:
			setStarImgClickStatus("totalComment");
			setTextViewStar(3);
			setStarImgClickStatus("commentBar");
			showCommentBar(3, "commentBar");
			break;
		case R.id.comment_shop_score_five:
			setStarImgClickStatus("totalComment");
			setTextViewStar(4);
			setStarImgClickStatus("commentBar");
			showCommentBar(4, "commentBar");
			break;

		case R.id.comment_service_score_one://服务
			setStarImgClickStatus("serviceComment");
			showCommentBar(0, "serviceComment");
			// The score is stored after the repaint. These rows never clear, so a later tap only
			// replaces the score.
			serviceScore = 1;
			break;
		case R.id.comment_service_score_two:
			setStarImgClickStatus("serviceComment");
			showCommentBar(1, "serviceComment");
			serviceScore = 2;
			break;
		case R.id.comment_service_score_three:
			setStarImgClickStatus("serviceComment");
			showCommentBar(2, "serviceComment");
			serviceScore = 3;
			break;
		case R.id.comment_service_score_fourth:
			setStarImgClickStatus("serviceComment");
			showCommentBar(3, "serviceComment");
			serviceScore = 4;
			break;
		case R.id.comment_service_score_five:
			setStarImgClickStatus("serviceComment");
			showCommentBar(4, "serviceComment");
			serviceScore = 5;
			break;

		case R.id.comment_review_score_one://环境
			setStarImgClickStatus("environComment");
			showCommentBar(0, "environComment");
			environmentScore = 1;
			break;
		case R.id.comment_review_score_two:
			setStarImgClickStatus("environComment");
			showCommentBar(1, "environComment");
			environmentScore = 2;
			break;
		case R.id.comment_review_score_three:
			setStarImgClickStatus("environComment");
			showCommentBar(2, "environComment");
			environmentScore = 3;
			break;
		case R.id.comment_review_score_four:
			setStarImgClickStatus("environComment");
			showCommentBar(3, "environComment");
			environmentScore = 4;
			break;
		case R.id.comment_review_score_five:
			setStarImgClickStatus("environComment");
			showCommentBar(4, "environComment");
			environmentScore = 5;
			break;

		case R.id.comment_position_score_one://效果
			setStarImgClickStatus("effectComment");
			showCommentBar(0, "effectComment");
			positionScore = 1;
			break;
		case R.id.comment_position_score_two:
			setStarImgClickStatus("effectComment");
			showCommentBar(1, "effectComment");
			positionScore = 2;
			break;
		case R.id.comment_position_score_three:
			setStarImgClickStatus("effectComment");
			showCommentBar(2, "effectComment");
			positionScore = 3;
			break;
		case R.id.comment_position_score_four:
			setStarImgClickStatus("effectComment");
			showCommentBar(3, "effectComment");
			positionScore = 4;
			break;
		case R.id.comment_position_score_five:
			setStarImgClickStatus("effectComment");
			showCommentBar(4, "effectComment");
			positionScore = 5;
			break;
		default:
			break;
		}
	}

	/**
	 * Every value is sent as a string. Missing intent extras give shopId and orderId -1, and a
	 * missing saved user id gives 0; these defaults are sent unchanged. The text field is read and
	 * trimmed again at send time. The reply goes to GotoCommentResponseHandler, which is given
	 * this activity.
	 */
	private void submitComment() {
		ArrayMap<String, String> params = new ArrayMap<>();
		params.put("shopId",
				String.valueOf(getIntent().getLongExtra("shopId", -1)));
		int userId = PrefsUtil.getInt(this, "userID", 0);
		params.put("userId", String.valueOf(userId));
		params.put("shopScore", String.valueOf(shopScore));
		params.put("environmentScore", String.valueOf(environmentScore));
		params.put("positionScore", String.valueOf(positionScore));
		params.put("serviceScore", String.valueOf(serviceScore));
		params.put("remarks", commentInputText.getText().toString().trim());
		params.put("orderId",
				String.valueOf(getIntent().getLongExtra("orderId", -1)));
		RequestHelper.post(ApiUrls.commentScoreSaveUrl, params,
				new GotoCommentResponseHandler(GotoCommentActivity.this));
	}

	/**
	 * The default back handling runs first, then goBack opens the destination screen and finishes
	 * this one.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goBack();
	}

	/**
	 * Only the exact value historyComment opens HistoryConsumerActivity. A missing extra or any
	 * other value opens MyWaitCommentActivity, since equals is called on the literal and so null
	 * is handled. The exit animation is set right after finish.
	 */
	final void goBack() {
		if ("historyComment".equals(getIntent().getStringExtra("commentSource"))) {
			Intent intent = new Intent(this, HistoryConsumerActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MyWaitCommentActivity.class);
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.prev_enter, R.anim.prev_exit);
	}
}
