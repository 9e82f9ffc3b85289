/*
 * Runs the Alipay PayTask with the order string held in the owner's activity as cardCode, then
 * posts the raw result to the activity's alipayResultHandler.
 */
package com.sytedor.longchaohealthbank;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {

    private final VipcardPayCallback owner;

    AlipayPayTask(VipcardPayCallback paramVipcardPayCallback) {
        this.owner = paramVipcardPayCallback;
    }

    @Override
    public void run() {
        String s = new PayTask(this.owner.activity).pay(this.owner.activity.cardCode, true);
        Message message = new Message();
        // A what of 1 is the case AlipayResultHandler parses as a pay result.
        message.what = 1;
        message.obj = s;
        this.owner.activity.alipayResultHandler.sendMessage(message);
    }
}
