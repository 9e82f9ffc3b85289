/*
 * Turns the server's city-list reply into City objects and shows them in CityListActivity's list
 * view. The HTTP layer calls onSuccess with the body or onError with a message, and both paths
 * dismiss the activity's loading dialog, which must already exist. handleResponse writes straight
 * into the activity's cities, cityAdapter and cityListView fields, so those fields are only valid
 * after a reply has been handled.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;

import com.sytedor.adapter.CityAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.model.City;
import com.sytedor.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @direction 城市列表回调
 */

class CityListCallback extends ResponseHandler {
    final CityListActivity activity;

    CityListCallback(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseBody) {
        // The body is cast to String, so the response layer has to deliver the raw text for this
        // callback.
        handleResponse((String) responseBody);
    }

    public void handleResponse(String response) {
        Log.e("-CityListActivity---", response);
        // Any reply ends the loading, also a failure code or a body that doesn't parse.
        activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");

            // A fresh list is assigned before the code is checked, so any parsed reply whose code
            // is not "000000" leaves cities empty.
            activity.cities = new ArrayList<>();
            activity.cities.clear();
            if (code.equals("000000")) {
                JSONArray cityArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < cityArray.length(); i++) {
                    City cityInfo = new City();
                    // getLong and getString throw JSONException on a missing key, which ends the
                    // loop: cities added before it stay in the list, but no adapter is set.
                    JSONObject city = cityArray.getJSONObject(i);
                    cityInfo.setId(city.getLong("id"));
                    cityInfo.setName(city.getString("name"));
                    cityInfo.setLongitude(city.getString("longitude"));
                    // The "demensions" field is stored as the latitude.
                    cityInfo.setLatitude(city.getString("demensions"));
                    activity.cities.add(cityInfo);
                }
                // Each matching reply builds a new adapter and sets it on the list view, replacing
                // any earlier one.
                activity.cityAdapter = new CityAdapter(
                        activity, activity.cities);
                activity.cityListView.setAdapter(activity.cityAdapter);
                activity.cityAdapter
                        .notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        activity.loadingDialog.dismiss();
        ToastUtil.show(activity, "获取城市列表失败");
    }
}
