/*
 * Turns the member-card list reply into what MyVipCardFragment shows. Each handled result code
 * first dismisses the fragment's loading dialog. It then installs a fresh VipCardAdapter on the
 * list, shows a login prompt anchored to the empty layout, or opens the empty-card screen and
 * finishes the host activity. Parse failures go through onError, which shows a connection toast.
 */
package com.sytedor.fragment;

import android.content.Intent;

import com.sytedor.adapter.VipCardAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.longchaohealthbank.EmptyVipActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.JsonParser;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class VipCardCallback extends ResponseHandler {

    final MyVipCardFragment fragment;

    VipCardCallback(MyVipCardFragment myVipCardFragment) {
        fragment = myVipCardFragment;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.getActivity() == null) {
            return; // the screen was left before this reply came
        }
        String jsonData = (String) response;
        handleResponse(jsonData);
    }

    public void handleResponse(String jsonData) {
        LogUtil.logError("=======MyVipCardFragment======" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String code = jsonObject.getString("code");
            // Only the three listed codes do anything; any other code matches no case, so the list
            // and dialog stay as they are.
            switch (code) {
                case "000000":
                    fragment.loadingDialog.dismiss();
                    // The card list is parsed again from the whole reply string, not from
                    // jsonObject.
                    List cardList = JsonParser.parseMemberCards(jsonData);
                    if (fragment.vipCardAdapter == null) {
                        fragment.vipCardAdapter = new VipCardAdapter(fragment.getActivity(), cardList);
                        fragment.vipListView.setAdapter(fragment.vipCardAdapter);
                    } else {
                        // A later load brings a new list, which a new adapter shows.
                        fragment.vipCardAdapter = new VipCardAdapter(fragment.getActivity(), cardList);
                        fragment.vipListView.setAdapter(fragment.vipCardAdapter);
                    }
                    // Runs after either branch, so the list redraws from the adapter just set.
                    fragment.vipCardAdapter.notifyDataSetChanged();
                    break;
                case "000010":
                    fragment.loadingDialog.dismiss();
                    // The popup receives the host activity and emptyLayout as its anchor view.
                    new LoginPromptPopup(fragment.getActivity(), fragment.emptyLayout).show();
                    break;
                case "000016":  // 没有会员卡
                    fragment.loadingDialog.dismiss();
                    fragment.startActivity(new Intent(fragment.getActivity(), EmptyVipActivity.class));
                    fragment.getActivity().finish();
                    fragment.getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply is reported to the user the same way as a network failure.
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String errorMessage) {
        // An error can arrive after the screen is gone, so this checks getActivity before touching
        // the dialog or showing a toast.
        if (fragment.getActivity() == null) {
            return; // the screen was left before this reply came
        }
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getActivity(), "无法链接到服务器，请稍后尝试");
    }
}
