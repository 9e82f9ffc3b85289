/*
 * Shows a pull-to-refresh city list titled with the saved city name. onCreate fetches the province
 * and area data, shows a loading dialog, and lets CityListCallback handle the reply. A pull is
 * gated by canRefresh and runs CityListRefreshTask after two seconds. finishRefreshing stops the
 * list's spinners and stamps the time. Back and the home button both return to MainActivity.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedor.adapter.CityAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;
import com.sytedor.view.LoadingDialog;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CityListActivity extends BaseActivity implements XListViewListener {
    private TextView cityText;
    XListView cityListView;
    private ImageView backButton;
    List cities;
    CityAdapter cityAdapter;
    private Handler handler;
    LoadingDialog loadingDialog;
    /**
     * Guards against overlapping refreshes. onRefresh clears it, and nothing here sets it back to
     * true.
     */
    Boolean canRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citylist_ui);
        initViews();
    }

    private void initViews() {
        cityText = (TextView) findViewById(R.id.citylist_citytitle_tv);
        cityListView = (XListView) findViewById(R.id.citylist_city_listview);
        backButton = (ImageView) findViewById(R.id.citylist_back);

        cityText.setText(PrefsUtil.getString(this, "city", ""));
        // Pull-to-load is off, which is why onLoadMore is left empty.
        cityListView.setPullRefreshEnable(true);
        cityListView.setPullLoadEnable(false);
        cityListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        cityListView.setXListViewListener(this);
        handler = new Handler();
        loadingDialog = new LoadingDialog(this);
        loadProvinces();
        backButton.setOnClickListener(new CityListHomeClickListener(this));
    }

    /**
     * Shows the dialog before the request starts. Hiding it is left to CityListCallback.
     */
    final void loadProvinces() {
        loadingDialog.show();
        RequestHelper.get(ApiUrls.provinceAreaUrl, new CityListCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intentHome = new Intent(this, MainActivity.class);
        // Opens MainActivity on its first tab, index 0.
        intentHome.putExtra("myfragment", 0);
        startActivity(intentHome);
        finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
    }

    @Override
    public void onRefresh() {
        if (canRefresh) {
            canRefresh = false;
            // A second pull within the two-second delay is dropped because canRefresh is already
            // false.
            handler.postDelayed(new CityListRefreshTask(this), 2 * 1000L);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a refresh task still waiting on the handler, so it cannot run against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Ends both the refresh and load-more spinners and shows the current local time as the last
     * refresh time.
     */
    final void finishRefreshing() {
        cityListView.stopRefresh();
        cityListView.stopLoadMore();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cityListView.setRefreshTime(format.format(new Date()));
    }
}
