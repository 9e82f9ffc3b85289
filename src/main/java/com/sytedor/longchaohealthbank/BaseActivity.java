/*
 * Common parent for the app's screens. On creation each screen removes its title bar, sets up push
 * timing and notification style, and sets a push alias for a logged-in user. It also registers
 * itself with MyApp, warns when there is no network, and sets up analytics. onResume and onPause
 * forward to both the analytics and push libraries. onDestroy unregisters the activity from MyApp.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.app.Notification;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.sytedor.util.ActivityUtil;
import com.sytedor.util.NetworkUtil;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：父类Activity，执行公共的方法
 */
public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before subclasses call setContentView, as a window feature
        // has to be requested before any content is set. Subclasses must therefore call
        // super.onCreate first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityUtil.init(this);
        //设置极光推送接受消息的时间范围
        setupPushTime();
        //设置极光推送通知参数
        setupPushNotification();
        //限制在通知栏显示通知的数量
        JPushInterface.setLatestNotificationNumber(this,3);
        //推送时设置别名
        if(PaymentUtils.isLoggedIn(this)){
            // The alias is set only when PaymentUtils reports a login, so users who are not logged
            // in get no user-specific pushes.
            setPushAlias();
        }

        ((MyApp) getApplication()).addActivity(this);
        //检测是否开启网络
        if (!NetworkUtil.isNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.logo);
            builder.setTitle("提示");
            builder.setMessage("当前没有可用网络，是否进入网络设置界面");
            // The dialog's buttons are swapped from their usual roles. The negative button runs
            // NetworkErrorRetryListener, and the positive one has no listener, so it only closes
            // the dialog.
            builder.setNegativeButton("确定", new NetworkErrorRetryListener(this));
            builder.setPositiveButton("取消",null);
            builder.create().show();
        }
        MobclickAgent.updateOnlineConfig(this);
        // Analytics setup is repeated in every screen's onCreate.
        MobclickAgent.setSessionContinueMillis(40L);
        //禁用mobclickagent自动统计
        MobclickAgent.openActivityDurationTrack(false);
        //打开统计日志加密
        AnalyticsConfig.enableEncrypt(true);
        //打开错误统计
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
        //极光
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        ((MyApp) getApplication()).removeActivity(this);
        // Unregisters before super.onDestroy, so MyApp's list drops the activity before the system
        // tears it down.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
        //极光
        JPushInterface.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Subclasses that call super here get this animation first, and any transition they
        // request afterwards is asked for later.
        overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
    }

    public void setupPushTime() {
        // Passes a null set of weekdays with an hour range of 0 to 23.
        JPushInterface.setPushTime(this,null,0,23);
    }
    private void setupPushNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        // DEFAULT_ALL gives pushed notifications the system sound, vibration and light.
        builder.notificationDefaults = Notification.DEFAULT_ALL ;
        builder.statusBarDrawable = R.drawable.logo;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
    public void setPushAlias() {
        //根据别名进行推送操作
        JPushInterface.setAlias(this, String.valueOf(PrefsUtil.getInt(this,"userID",0)), new TagAliasResultCallback(this));
    }
}
