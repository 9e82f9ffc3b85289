/*
 * Lets the user pick a province and a city on two linked wheels in a bottom popup, then writes the
 * choice back into a TextView as "province-city". show builds the view, which loads the city.json
 * asset and flattens it into a province array and a province-to-cities map. It then seeds both
 * wheels from the TextView's current text. Scrolling the province wheel refills the city wheel
 * through the shared listener, and the OK button reads both wheels into the text. Dismissal nulls
 * popupWindow.
 */
package com.sytedor.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.view.WheelDataAdapter;
import com.sytedor.view.WheelScrollListener;
import com.sytedor.view.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerPopup implements View.OnClickListener {
    private Context context;
    private TextView textView;
    private View anchorView;
    /**
     * Package-visible so the dismiss listener can null it; it is null before show and after each
     * dismissal.
     */
    PopupWindow popupWindow;
    /**
     * Package-visible because the wheel listener compares against provinceWheel and resets
     * cityWheel.
     */
    WheelView provinceWheel;
    WheelView cityWheel;
    //解析的原始数据
    private JSONObject cityData;
    private String[] provinces;
    /**
     * Maps each province name to its String[] of city names; a province with no city array has no
     * entry.
     */
    private ArrayMap cityMap = new ArrayMap();
    private String selectedProvince;
    private String selectedCity;

    public CityPickerPopup(Context context, View anchor, TextView textView) {
        this.context = context;
        this.anchorView = anchor;
        this.textView = textView;
    }

    public PopupWindow show() {
        int width = LayoutParams.MATCH_PARENT;
        int height = LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(buildView(), width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new CityPickerDismissListener(this));
        return popupWindow;
    }

    /**
     * Built once with the picker and added to both wheels, so a single callback object serves
     * every show call.
     */
    WheelScrollListener wheelListener = new CityPickerWheelListener(this);

    private View buildView() {
        // cityData must be loaded before parseCityList below, which reads the JSON and then drops
        // it.
        loadCityData();//初始化数据
        View view = View.inflate(context, R.layout.city_picker, null);
        provinceWheel = (WheelView) view.findViewById(R.id.province);
        cityWheel = (WheelView) view.findViewById(R.id.city);
        parseCityList();
        provinceWheel.setAdapter(new WheelDataAdapter(provinces));
        provinceWheel.setCyclic(true);
        provinceWheel.addScrollingListener(wheelListener);
        cityWheel.addScrollingListener(wheelListener);
        // The text is expected as "province-city": texts[0] is the province and texts[1], if
        // present, is the city. An empty text splits to one empty string, which matches no
        // province.
        String text = textView.getText().toString().trim();
        String[] texts = text.split("-");
        // When no province matches, the province wheel is not moved.
        for (int i = 0; i < provinces.length; i++) {
            if (provinces[i].equals(texts[0])) {
                provinceWheel.setCurrentItem(i);
            }
        }
        String[] cities = (String[]) cityMap.get(texts[0]);
        // Runs after the province wheel is positioned, so the city adapter matches the chosen
        // province.
        updateCityWheel();
        // When the text has a city part, cityMap must hold texts[0]; otherwise cities is null and
        // the loop throws.
        if (texts.length > 1) {
            for (int i = 0; i < cities.length; i++) {
                if (cities[i].equals(texts[1])) {
                    cityWheel.setCurrentItem(i);
                }
            }
        } else {
            cityWheel.setCurrentItem(0);
        }
        //确定
        TextView textOk = (TextView) view.findViewById(R.id.text_ok);
        textOk.setOnClickListener(this);
        //取消
        TextView textCancel = (TextView) view.findViewById(R.id.text_cancel);
        textCancel.setOnClickListener(this);
        return view;
    }

    /**
     * Refills the city wheel for the province now under the province wheel. A province without
     * cities gets one empty item, so the wheel always has at least one row.
     */
    void updateCityWheel() {
        int index = provinceWheel.getCurrentItem();
        selectedProvince = provinces[index];
        String[] cities = (String[]) cityMap.get(selectedProvince);
        if (cities == null) {
            cities = new String[] {""};
        }
        cityWheel.setAdapter(new WheelDataAdapter(cities));
        cityWheel.setCyclic(true);
    }

    private void loadCityData() {
        try {
            //从本地读取JSON
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = context.getAssets().open("city.json");
            byte[] buf = new byte[1024];
            int len;
            // The bytes are decoded once at the end, so a multi-byte UTF-8 character split across
            // a 1024-byte read boundary stays whole.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            cityData = new JSONObject(out.toString("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseCityList() {
        try {
            // Expected shape: {"citylist":[{"p":province,"c":[{"n":city},...]},...]}. Each
            // province name lands in provinces at its array index.
            JSONArray provinceArray = cityData.getJSONArray("citylist");
            provinces = new String[provinceArray.length()];
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject provinceObject = provinceArray.getJSONObject(i);
                String provinceName = provinceObject.getString("p");
                provinces[i] = provinceName;
                JSONArray cityArray = null;
                try {
                    cityArray = provinceObject.getJSONArray("c");
                } catch (Exception e) {
                    continue;
                }
                String[] cities = new String[cityArray.length()];
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObject = cityArray.getJSONObject(j);
                    String cityName = cityObject.getString("n");
                    cities[j] = cityName;
                }
                cityMap.put(provinceName, cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw JSON is released once it is flattened, and each buildView call loads it again.
        cityData = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_cancel: {
            popupWindow.dismiss();
            break;
        }
        case R.id.text_ok: {
            selectedProvince = provinces[provinceWheel.getCurrentItem()];
            String[] cities = (String[]) cityMap.get(selectedProvince);
            // A province without cities gives an empty city, so the text becomes "province-" with
            // nothing after the dash.
            selectedCity = cities == null ? "" : cities[cityWheel.getCurrentItem()];
            textView.setText(selectedProvince + "-" + selectedCity);
            popupWindow.dismiss();
            break;
        }
        default:
            ;
        }
    }
}
