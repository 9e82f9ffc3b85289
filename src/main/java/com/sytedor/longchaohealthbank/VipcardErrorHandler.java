/*
 * Handler callback that closes the progress dialog and acts on the payment order string in the
 * message. A missing or empty string shows a network error alert; otherwise PaymentUtils starts
 * the payment plugin with that string and mode "00". Returning false lets the Handler's own
 * handleMessage run as well.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.sytedor.util.PaymentUtils;

class VipcardErrorHandler implements Handler.Callback{

    final MyVipcardDetailActivity activity;

    VipcardErrorHandler(MyVipcardDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        if(msg.obj == null || ((String)msg.obj).length() == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("错误提示");
            builder.setMessage("网络连接失败,请重试!");

            builder.setNegativeButton("确定", new ErrorDialogClickListener(this));

            builder.create().show();
        }else{
            String message = (String) msg.obj;
            PaymentUtils.startPayPlugin(activity,message,"00");
        }
        return false;
    }
}
