/*
 * Lists the gift records sent by the current user, paging through the server with lastOrderId as a
 * cursor. initView asks for the first page at once; pull-to-refresh and load-more are each gated
 * by a flag and run two seconds later on the main thread as GiveHistoryRefreshTask or
 * GiveHistoryLoadTask. Those tasks and GiveHistoryCallback share records, adapter, lastOrderId and
 * previousCount through package-private fields.
 */
package com.sytedor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytedor.adapter.GiftAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.view.LoadingDialog;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 转增会员卡历史记录
 */
public class GiveHistoryFragment extends Fragment implements XListViewListener {

    private View rootView;

    XListView listView;

    private Handler handler;

    RelativeLayout emptyLayout;

    ImageView emptyImage, errorImage;

    LoadingDialog loadingDialog;

    GiftAdapter adapter;

    /**
     * Filled by GiveHistoryCallback and cleared by the refresh task; every GiftAdapter built wraps
     * this same list.
     */
    ArrayList records = new ArrayList();

    /**
     * Cursor for paging: 0 asks for the first page, otherwise the id of the last row shown.
     */
    int lastOrderId = 0;

    /**
     * Row count saved by the load task just before its request; the callback compares against it
     * to spot an empty page.
     */
    int previousCount = 0;

    Boolean refreshReady = true;

    Boolean loadMoreReady = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_give_history, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        loadingDialog = new LoadingDialog(getActivity());
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_image);
        errorImage = (ImageView) rootView.findViewById(R.id.server_timeout_image);
        listView = (XListView) rootView.findViewById(R.id.listView);
        listView.setPullLoadEnable(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The first request goes out before the listener and handler exist; neither is used until
        // the user pulls.
        loadRecords(true);
        listView.setXListViewListener(this);
        handler = new Handler();
    }

    final void loadRecords(boolean refresh) {
        loadingDialog.show();
        ArrayMap params = new ArrayMap();
        params.put(
                "giveUserId",
                String.valueOf(PrefsUtil.getInt(getActivity(), "userID", 0)));
        params.put("mobile", PrefsUtil.getString(getActivity(), "mobile", "000"));
        params.put("machineCode", StringUtil.getDeviceIdMd5());
        params.put("lastOrderId", String.valueOf(lastOrderId));
        RequestHelper.post(ApiUrls.memberCardGivenGivenUrl, params,
                new GiveHistoryCallback(this, refresh));
    }

    @Override
    public void onRefresh() {
        if (refreshReady) {
            refreshReady = false;
            // The flag is released when the task runs, not when the reply comes, so a second pull
            // can start while the first reply is still pending.
            handler.postDelayed(new GiveHistoryRefreshTask(this), 2000);
        }

    }

    @Override
    public void onLoadMore() {
        if (loadMoreReady) {
            loadMoreReady = false;
            handler.postDelayed(new GiveHistoryLoadTask(this), 2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops refresh or load tasks still waiting on their two-second delay.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called by the tasks right after posting a request, so the indicators stop before the reply
     * arrives; the time uses yyyy-MM-dd HH:mm:ss.
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(new Date());
        listView.setRefreshTime(time);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GivehistoryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GivehistoryFragment");
    }
}
