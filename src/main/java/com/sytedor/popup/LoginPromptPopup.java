/*
 * Shows a full-screen, centred prompt for a user who is not logged in, with login and cancel
 * buttons handled by this object. show inflates and displays the window, then initViews starts the
 * pulse animation and colours the buttons, and bindListeners attaches the clicks. Login dismisses
 * the prompt and opens LoginActivity tagged with the source "myFragment". Cancel turns off the
 * stored auto-login and login flags and closes every activity.
 */
package com.sytedor.popup;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.LoginActivity;
import com.sytedor.longchaohealthbank.MyApp;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;

/**
 *
 * 我的模块 未登录状态下弹出登录提示框
 */
public class LoginPromptPopup implements View.OnClickListener {
    // 页面上下文
    private FragmentActivity activity;
    private PopupWindow popupWindow;
    // popuwindow弹出所依附的最近ViewParent
    private View anchorView;
    // popuwindow弹框的内容界面
    private View contentView;
    // 登录按钮
    private TextView loginButton;
    // 取消按钮
    private TextView cancelButton;

    public LoginPromptPopup(FragmentActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    public PopupWindow show() {
        contentView = View.inflate(activity, R.layout.login_prompt_popup, null);
        // The final true makes the window focusable; unlike the other popups, no background
        // drawable is set here.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // 初始化View
        initViews();
        // 绑定监控事件
        bindListeners();
        return popupWindow;
    }

    private void initViews() {
        // 开始自定义动画
        PaymentUtils.playPulseAnimation((RelativeLayout) contentView.findViewById(R.id.lpp_relativelayout_content));
        // 登录按钮
        loginButton = (TextView) contentView.findViewById(R.id.lpp_login);
        // Login starts green and cancel starts grey; cancel turns green only on its own click.
        loginButton.setTextColor(Color.parseColor("#3d835e"));
        // 取消按钮
        cancelButton = (TextView) contentView.findViewById(R.id.lpp_cancel);
        cancelButton.setTextColor(Color.parseColor("#aeaeae"));
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lpp_login: // 登录 点击登录按钮 跳转到登录页面
            // 关闭提示框
            popupWindow.dismiss();
            Intent intent = new Intent(activity, LoginActivity.class);
            // 传递 我的模块标记
            intent.putExtra("login_source", "myFragment");
            activity.startActivity(intent);
            break;
        case R.id.lpp_cancel: // 取消
            cancelButton.setTextColor(Color.parseColor("#3d835e"));
            // 关闭提示框
            popupWindow.dismiss();
            // 关闭自动登录
            PrefsUtil.putBoolean(activity, "auto_login", false);
            // Both flags are written before finishAllActivities, so they are stored as false
            // before every screen closes.
            PrefsUtil.putBoolean(activity, "login_sussess", false);
            ((MyApp) activity.getApplication()).finishAllActivities();
            break;
        }
    }
}
