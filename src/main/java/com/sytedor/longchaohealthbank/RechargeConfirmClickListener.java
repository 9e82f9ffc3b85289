/*
 * Confirm button of the recharge amount dialog. It reads and checks the typed amount. When card
 * info is loaded, it copies the card's ids and recharge amount into the activity for the later
 * request, puts the amount in the action popup's title and opens that popup. The dialog closes
 * after both outcomes, including a rejected amount.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.sytedor.util.KeyboardUtil;
import com.sytedor.util.ToastUtil;

class RechargeConfirmClickListener implements View.OnClickListener{

    final MyVipcardDetailActivity activity;
    final AlertDialog dialog;

    RechargeConfirmClickListener(MyVipcardDetailActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText payFeeView = (EditText) activity.payDialogView
                .findViewById(R.id.dialog_paydetail_tv);
        activity.amount = payFeeView.getText().toString().trim();
        // The decimal input also lets a lone "." through, which is no number.
        if (TextUtils.isEmpty(activity.amount) || !activity.amount.matches("\\d+\\.?\\d*|\\.\\d+")
                || !(Double.valueOf(activity.amount) > 0)) {
            ToastUtil.show(activity,
                    "请输入一个大于0的充值金额");
        } else {
            // 对充值请求数据进行初始化
            if (activity.cardInfo != null) {
                activity.memberCardId = activity.cardInfo.getMemberCardId();
                activity.shopId = activity.cardInfo.getShopId();
                activity.storedCardId = activity.cardInfo.getStoredCardId();
                activity.rechargeAmount = Double.parseDouble(activity.cardInfo
                        .getRechargeAmount());
                // 填充充值动作弹框内容
                activity.popupTitleView.setText("￥" + activity.amount);

                KeyboardUtil.hideKeyboard(payFeeView, activity);
                activity.actionPopup.showAtLocation(activity.payContainer, Gravity.BOTTOM, 0, 0);
            }
        }

        dialog.dismiss();
    }
}
