/*
 * Shows a full-screen, centred confirm dialog with a message and two text buttons. Confirming
 * closes every activity through the app object; cancelling only closes the dialog. show inflates
 * and displays the window first, then finds and fills the views and binds this object as the click
 * handler for both buttons.
 */
package com.sytedor.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.MyApp;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.util.PaymentUtils;

/**
 *
 * 确认提示弹出界面
 */
public class ConfirmPopup implements View.OnClickListener {
    // 上下文
    private FragmentActivity activity;
    // 提示文本
    private String message;
    private PopupWindow popupWindow;
    private View anchorView;
    private View contentView;
    // 提示文字
    private TextView messageText;
    // 取消按钮
    private TextView cancelButton;
    // 确认按钮
    private TextView confirmButton;

    public ConfirmPopup(FragmentActivity activity, String message, View anchorView) {
        this.activity = activity;
        this.message = message;
        this.anchorView = anchorView;
    }

    public PopupWindow show() {
        contentView = View.inflate(activity, R.layout.confirm_popup, null);
        // The final true makes the window focusable, so it takes touches and key events while it
        // is open.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is shown before initViews runs, so the click handlers are attached just after
        // it appears.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // 初始化View
        initViews();
        // 绑定监控事件
        bindListeners();
        return popupWindow;
    }

    private void bindListeners() {
        // 确定按钮
        confirmButton.setOnClickListener(this);
        // 取消按钮
        cancelButton.setOnClickListener(this);
    }

    private void initViews() {
        // 开始自定义动画
        PaymentUtils.playPulseAnimation((RelativeLayout) contentView.findViewById(R.id.pop_relativelayout));
        // 提示语
        messageText = (TextView) contentView.findViewById(R.id.cp_message);
        messageText.setText(message);
        // “确定”按钮
        confirmButton = (TextView) contentView.findViewById(R.id.cp_confirm);
        // Confirm starts green and cancel starts grey; cancel turns green only on its own click,
        // just before the dismiss.
        confirmButton.setTextColor(Color.parseColor("#3d835e"));
        // “取消”按钮
        cancelButton = (TextView) contentView.findViewById(R.id.cp_cancel);
        cancelButton.setTextColor(Color.parseColor("#aeaeae"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cp_confirm: // 确定
            // 关闭提示界面
            popupWindow.dismiss();
            // 关闭应用程序
            ((MyApp) activity.getApplication()).finishAllActivities();
            break;
        case R.id.cp_cancel: // 取消
            cancelButton.setTextColor(Color.parseColor("#3d835e"));
            // 关闭提示界面
            popupWindow.dismiss();
            break;
        }
    }
}
