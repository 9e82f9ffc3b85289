/*
 * Fills the appointment detail screen from a JSON reply. On code "000000" the data object is
 * copied field by field into a new ShopInfo stored on the activity. "000004" shows a no-data toast
 * and "000010" opens the login prompt. Afterwards the views are bound from activity.shopInfo
 * whatever the code was. Network errors only show a toast.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;

import com.sytedor.model.ShopInfo;
import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.ToastUtil;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

class AppointMessageCallback extends ResponseHandler {
    final AppointMessageActivity activity;

    AppointMessageCallback(AppointMessageActivity appointMessageActivity) {
        this.activity = appointMessageActivity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        Log.e("AppointMessage", response);
        try {
            // The typed getters throw JSONException on a missing key. That skips the rest of the
            // copy and lands in the catch, and fields already set stay on the new ShopInfo.
            JSONObject responseJson = new JSONObject(response);
            String code = responseJson.getString("code");
            if (code.equals("000000")) {
                JSONObject data = responseJson.getJSONObject("data");
                this.activity.shopInfo = new ShopInfo();
                this.activity.shopInfo.setId(data.getLong("id"));
                this.activity.shopInfo.setShopId(data.getLong("shopId"));
                this.activity.shopInfo.setArrivalTime(data.getString("arrivalTime"));
                this.activity.shopInfo.setNumber(data.getLong("number"));
                this.activity.shopInfo.setShopName(data.getString("shopName"));
                this.activity.shopInfo.setShopAddress(data.getString("shopAddress"));
                this.activity.shopInfo.setLongitude(data.getDouble("longitude"));
                // The server key "demensions" carries the latitude.
                this.activity.shopInfo.setLatitude(data.getDouble("demensions"));
                this.activity.shopInfo.setShopMobile(data.getString("shopMobile"));
                this.activity.shopInfo.setShopPhotoUrl(data.getString("shopPhotoUrl"));
                this.activity.shopInfo.setEmployeesName(data.getString("employeesName"));
                this.activity.shopInfo.setEmployeesId(data.getLong("employeesId"));
                this.activity.shopInfo.setEmployeesPhotoUrl(data.getString("employeesPhotoUrl"));
                this.activity.shopInfo.setSerproId(data.getLong("serproId"));
                this.activity.shopInfo.setSerproName(data.getString("serproName"));
                this.activity.shopInfo.setSumNum(data.getLong("sumNum"));
                this.activity.shopInfo.setSucceed(data.getString("succeed"));
                this.activity.shopInfo.setDistance(data.getString("distance"));
                this.activity.shopInfo.setScore(data.getDouble("score"));
            } else if (code.equals("000004")) {
                ToastUtil.show(this.activity, "暂无数据");
            } else if (code.equals("000010")) {
                new LoginPromptPopup(this.activity, this.activity.contentLayout).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Binding runs for every response code, and also after a JSONException, so it reads
        // whatever activity.shopInfo holds at this point.
        PaymentUtils.displayImage(this.activity.shopInfo.getShopPhotoUrl(), this.activity.shopImage);
        PaymentUtils.displayImage(this.activity.shopInfo.getEmployeesPhotoUrl(), this.activity.employeeImage);
        this.activity.titleText.setText(this.activity.shopInfo.getShopName());
        // Always two decimals: a score of 4.5 is shown as "4.50", and 4 as "4.00".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        this.activity.scoreText.setText(decimalFormat.format(this.activity.shopInfo.getScore()) + "分");
        this.activity.countText.setText("" + this.activity.shopInfo.getSumNum());
        this.activity.contentText.setText(this.activity.shopInfo.getSerproName());
        this.activity.timeText.setText(this.activity.shopInfo.getArrivalTime());
        this.activity.employeeNameText.setText(this.activity.shopInfo.getEmployeesName());
        this.activity.distanceText.setText(PaymentUtils.formatDistance(this.activity.shopInfo.getDistance()) + "km");
        this.activity.shopMobileText.setText(this.activity.shopInfo.getShopMobile());
        this.activity.numberText.setText("" + this.activity.shopInfo.getNumber());
        // Only a succeed value of "0" is shown as success; any other string is shown as failure.
        if (this.activity.shopInfo.getSucceed().equals("0")) {
            this.activity.statusText.setText("成功");
        } else {
            this.activity.statusText.setText("失败");
        }
        // The same double score drives the rating bar, narrowed to float.
        this.activity.ratingBar.setRating((float) this.activity.shopInfo.getScore());
    }

    @Override
    public void onError(String error) {
        ToastUtil.show(this.activity, "网络异常,请稍后尝试");
    }
}
