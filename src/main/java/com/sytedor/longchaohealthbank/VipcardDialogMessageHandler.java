package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.sytedor.util.PaymentUtils;

/**
 * Runs on the handler thread once a card request finishes: it closes the loading dialog and then
 * shows either an error or starts the pay plug-in with the order.
 */
class VipcardDialogMessageHandler implements Handler.Callback{

    private final ShopVipcardDetailActivity activity;

    VipcardDialogMessageHandler(ShopVipcardDetailActivity paramShopVipcardDetailActivity) {
        this.activity = paramShopVipcardDetailActivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        // Both null and empty payloads count as a network failure.
        if ((message.obj == null) || (((String) message.obj).length() == 0)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("错误提示");
            builder.setMessage("网络连接失败,请重试!");
            builder.setNegativeButton("确定", new DialogDismissListener(this));
            builder.create().show();
        } else {
            String msg = (String) message.obj;
            // A non-empty message is passed on with the fixed tag "00".
            PaymentUtils.startPayPlugin(activity, msg, "00");
        }
        // Returning false lets the Handler's own handleMessage also run.
        return false;
    }
}
