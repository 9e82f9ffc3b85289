package com.sytedor.longchaohealthbank;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytedor.model.PayResult;
import com.sytedor.util.ToastUtil;

/**
 * Main-thread handler for payment outcomes posted by the payment worker thread. Message 1 carries
 * the raw payment result string, which is parsed into a PayResult and mapped by its status to a
 * balance update and a toast. Message 2 only toasts its object, and other message kinds are
 * ignored.
 */
class PayResultHandler extends Handler{

    final MyVipcardDetailActivity activity;

    PayResultHandler(MyVipcardDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be the result string that PayRunnable sends with what = 1.
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Uses the same arithmetic as the result dialog: the stored recharge amount
                    // plus the parsed entered amount, so 20.0 and "30" show 50.0.
                    double balance = activity.rechargeAmount + Double.valueOf(activity.amount);
                    activity.balanceView.setText("余额:￥" + balance);
                    ToastUtil.show(activity, "支付成功");
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.show(activity, "支付结果确认中");
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        ToastUtil.show(activity, "支付失败");
                    }
                }

                break;
            case 2:
                Object result = msg.obj;
                ToastUtil.show(activity, "检查结果为：" + result);
                break;
            default:
                break;
        }
    }
}
