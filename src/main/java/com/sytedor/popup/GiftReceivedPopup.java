/*
 * Shows a full-screen, centred notice that a friend has given the user a card, naming the card's
 * type and name and showing a coloured expiry hint. show inflates and displays the window, then
 * initViews fills the texts and bindListeners hooks the close icon and the view button to this
 * object. The close icon dismisses the window. The view button opens GiveVipActivity with a slide
 * transition but does not dismiss the popup.
 */
package com.sytedor.popup;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.GiveVipActivity;
import com.sytedor.longchaohealthbank.R;

/**
 *
 * 点击 “好友会员赠送成功”提示框
 */
public class GiftReceivedPopup implements View.OnClickListener {
    // 页面上下文
    private FragmentActivity activity;
    // 赠送vip会员类型
    private String cardType;
    // 赠送vip会员名称
    private String cardName;
    // 赠送vip会员过期日
    private String expireDate;
    private PopupWindow popupWindow;
    // popuwindow弹出所依附的最近ViewParent
    private View anchorView;
    // popuwindow弹框的内容界面
    private View contentView;
    // 关闭按钮
    private ImageView closeButton;
    // 领取礼券提示
    private TextView messageText;
    // 查看礼券
    private Button viewButton;
    // 提示领取时间
    private TextView hintText;

    public GiftReceivedPopup(FragmentActivity activity, View anchorView, String cardType, String cardName,
            String expireDate) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.cardType = cardType;
        this.cardName = cardName;
        this.expireDate = expireDate;
    }

    public PopupWindow show() {
        contentView = View.inflate(activity, R.layout.gift_received, null);
        // The final true makes the window focusable, so it takes touches and key events while it
        // is open.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // 初始化View
        initViews();
        // 绑定监控事件
        bindListeners();
        return popupWindow;
    }

    private void initViews() {
        // 关闭按钮
        closeButton = (ImageView) contentView.findViewById(R.id.gift_received_close);
        // 领取礼券提示
        messageText = (TextView) contentView.findViewById(R.id.gift_received_message);
        // 设置提示语
        messageText.setText("您收到好友赠送的一张" + cardType + cardName);
        // 查看礼券按钮
        viewButton = (Button) contentView.findViewById(R.id.gift_received_view_button);
        // 提示领取时间
        hintText = (TextView) contentView.findViewById(R.id.gift_received_hint_text);
        // 设置 领取时间部分字体颜色
        SpannableStringBuilder builder = new SpannableStringBuilder("请尽快领取," + expireDate);
        ForegroundColorSpan spanRed = new ForegroundColorSpan(Color.parseColor("#FE6045"));
        // The prefix before expireDate is six characters, so offsets 8 to 14 colour characters 2
        // through 7 of expireDate red. The span end must not pass the text length, so expireDate
        // needs at least 8 characters or setSpan throws.
        builder.setSpan(spanRed, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setText(builder);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        viewButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.gift_received_close: // 关闭按钮 关闭“好友会员赠送成功”按钮
            popupWindow.dismiss();
            break;
        case R.id.gift_received_view_button: // 跳转到 赠送会员页面
            Intent intent = new Intent(activity, GiveVipActivity.class);
            intent.putExtra("giveVipAct_source", 2);
            // The window is not dismissed on this path, unlike the close button.
            activity.startActivity(intent);
            // The new screen slides in from the right as this one slides out to the left.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;
        }
    }
}
