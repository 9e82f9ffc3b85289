/*
 * Turns the server's technician list into AppVersionInfo items for the appointment screen and
 * draws them. On the success code it replaces the activity's technician list with a fresh one,
 * fills it from the data array and calls addTechnicianViews(false, 0). One code shows the login
 * prompt, other codes are silently ignored, and a network error only toasts.
 */
package com.sytedor.longchaohealthbank;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.model.AppVersionInfo;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

class TechnicianCallback extends ResponseHandler {

    final ProjectAppointActivity activity;

    TechnicianCallback(ProjectAppointActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseContent) {
        String content = (String) responseContent;
        handleResponse(content);
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(activity, "访问网络失败，请检查您的网络。");
    }



    public void handleResponse(String responseContent) {
        LogUtil.logError("======技师数据======" + responseContent);

        try {
            JSONObject jsonObject = new JSONObject(responseContent);
            String code = jsonObject.getString("code");
            switch (code) {
                case "000000":
                    // A new list replaces the old one, so a repeated response does not duplicate
                    // technicians.
                    activity.technicians = new ArrayList<AppVersionInfo>();
                    JSONArray dataArr = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArr.length(); i++) {

                        AppVersionInfo item = new AppVersionInfo();
                        // initNum and status go through get().toString(), so a JSON number or
                        // string both become text; a status of 0 becomes "0", which the selection
                        // listener reads as idle.
                        item.setInitNum(dataArr.getJSONObject(i).get("initNum").toString());
                        item.setName(dataArr.getJSONObject(i).getString("name"));
                        item.setPhotoUrl(dataArr.getJSONObject(i).getString("photo"));
                        // getInt throws on a non-numeric id, which ends the loop and skips
                        // addTechnicianViews.
                        item.setId(dataArr.getJSONObject(i).getInt("id"));
                        item.setStatus(dataArr.getJSONObject(i).get("status").toString());
                        activity.technicians.add(item);
                    }

                    activity.addTechnicianViews(false, 0);
                break;
                case "000010":
                    new LoginPromptPopup(activity, activity.headerLayout).show();
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
