/*
 * Home button handler for the city list. It opens MainActivity with extra "myfragment" set to 0,
 * closes the city list and plays the slide-left transition.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.view.View;

class CityListHomeClickListener implements View.OnClickListener {

    private final CityListActivity activity;

    CityListHomeClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("myfragment", 0);
        this.activity.startActivity(intent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
