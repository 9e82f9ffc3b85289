package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.sytedor.util.PaymentUtils;

/**
 * Closes the loading dialog, then shows either a generic network error or starts the pay plug-in
 * with the order the server made.
 */
class NetworkErrorCallback implements Handler.Callback {

    final QuickPayActivity activity;

    NetworkErrorCallback(QuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // A null or empty obj means the server made no order, so a fixed retry prompt is shown
        // instead.
        if ((msg.obj == null) || (((String) msg.obj).length() == 0)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("错误提示");
            dialog.setMessage("网络连接失败,请重试!");
            dialog.setNegativeButton("确定", new DismissDialogListener(this));
            dialog.create().show();
        } else {
            String message = (String) msg.obj;
            PaymentUtils.startPayPlugin(activity, message, "00");
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
