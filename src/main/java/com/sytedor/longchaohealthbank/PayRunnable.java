/*
 * Makes the blocking payment call on a worker thread, then posts the result string to the
 * activity's handler as message 1.
 */
package com.sytedor.longchaohealthbank;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable{

    final RechargeCallback callback;

    PayRunnable(RechargeCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(callback.activity);
        // pay() blocks until the payment flow ends, which is why this code runs on its own thread.
        String resultInfo = payTask.pay(callback.activity.payOrderNo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = resultInfo;
        callback.activity.rechargeHandler.sendMessage(msg);
    }
}
