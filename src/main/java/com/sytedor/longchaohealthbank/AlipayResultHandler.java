/*
 * Turns the Alipay result posted from the pay thread into navigation or a toast on the handler's
 * thread. Message 1 carries the raw result string, which PayResult parses. Status 9000 opens
 * MyVIPcardActivity with "myvip" set to "5" and closes the detail screen. Status 8000 shows a
 * pending toast, and any other status shows a failure toast.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytedor.model.PayResult;
import com.sytedor.util.ToastUtil;

class AlipayResultHandler extends Handler {

    private final ShopVipcardDetailActivity activity;

    AlipayResultHandler(ShopVipcardDetailActivity paramShopVipcardDetailActivity) {
        this.activity = paramShopVipcardDetailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        String s;
        switch (message.what) {
            default:
                return;
            case  1:
                PayResult localPayResult = new PayResult((String) message.obj);
                localPayResult.getResult();
                s = localPayResult.getResultStatus();
                if (TextUtils.equals(s, "9000")) {
                    this.activity.startActivity(new Intent(this.activity, MyVIPcardActivity.class).putExtra("myvip", "5"));
                    this.activity.finish();
                    this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    ToastUtil.show(this.activity, "支付成功");
                    return;
                }
                if (TextUtils.equals(s, "8000")) {
                    ToastUtil.show(this.activity, "支付结果确认中");
                    return;
                }
                ToastUtil.show(this.activity, "支付失败");
                return;
            case  2:
        }
        // Reached only for message 2, which shows its object in a check-result toast; any other
        // what value returns at the default case.
        ToastUtil.show(this.activity, "检查结果为：" + message.obj);
    }
}
