/*
 * Reacts to a tap on a gift card row according to the card's status. A card still to be given
 * opens the give-detail screen with the card's shop, product and balance, and closes the current
 * list screen. A card waiting to be claimed posts a claim request with the user, shop, card and a
 * device hash. The adapter's shared canReceive flag is cleared first, so repeated taps send no
 * second request until CardReceiveCallback sets it back.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.sytedor.http.RequestHelper;
import com.sytedor.config.ApiUrls;
import com.sytedor.longchaohealthbank.GiveVipDetailActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.GiftCard;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

class CardClickListener implements View.OnClickListener {
    final CardListAdapter adapter;
    final GiftCard card;

    CardClickListener(CardListAdapter adapter, GiftCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The status strings must match the ones CardListAdapter checks when styling the row, or
        // the tap does nothing.
        if ("送出去".equals(this.card.getStatus())) {
            intent = new Intent(this.adapter.context, GiveVipDetailActivity.class);
            intent.putExtra("giveMemberCardId", this.card.getCardId());
            intent.putExtra("shopName", this.card.getShopName());
            intent.putExtra("shopPhotoUrl", this.card.getShopPhotoUrl());
            intent.putExtra("productsName", this.card.getProductsName());
            intent.putExtra("balance", this.card.getBalance());
            this.adapter.context.startActivity(intent);
            ((Activity) this.adapter.context).finish();
            ((Activity) this.adapter.context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            return;
        } else if ("领取".equals(this.card.getStatus()) && this.adapter.canReceive) {
            if (this.adapter.canReceive) {
                this.adapter.canReceive = false;
                ArrayMap params = new ArrayMap();
                // If no user id is stored, -1 is sent as the claiming user.
                params.put("receiveMemberCardUserId", PrefsUtil.getInt(this.adapter.context, "userID", -1) + "");
                params.put("shopId", this.card.getShopId() + "");
                params.put("cardId", this.card.getCardId() + "");
                params.put("machineCode", StringUtil.getDeviceIdMd5());

                //礼卡领取按钮
                RequestHelper.post(ApiUrls.memberClaimUrl, params, new CardReceiveCallback(this));
                return;
            }
            ToastUtil.show(this.adapter.context, "卡已领取，请刷新界面试试");
        }
    }
}
