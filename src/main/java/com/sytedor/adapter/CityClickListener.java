/*
 * Saves the tapped city's name and coordinates to preferences with the if_select flag set, then
 * opens MainActivity with extra "myfragment" set to 0 and closes the current activity.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.MainActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.City;
import com.sytedor.util.PrefsUtil;

class CityClickListener implements View.OnClickListener {
    final CityAdapter adapter;
    final City city;

    CityClickListener(CityAdapter adapter, City city) {
        this.adapter = adapter;

        this.city = city;
    }

    @Override
    public void onClick(View v) {
        PrefsUtil.putBoolean(adapter.context, "if_select", true);
        PrefsUtil.putString(adapter.context, "city_select", city.getName());
        PrefsUtil.putString(adapter.context, "longitude_select", city.getLongitude());
        PrefsUtil.putString(adapter.context, "latitude_select", city.getLatitude());
        Intent intent = new Intent(adapter.context, MainActivity.class);
        intent.putExtra("myfragment", 0);
        // adapter.context must be an Activity, because the next lines cast it.
        // overridePendingTransition comes right after finish so the slide animation applies to
        // this activity's exit.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
        ((Activity) adapter.context).overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
