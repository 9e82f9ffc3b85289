/*
 * Lists the member cards tied to the current member id, paging through the server with the last
 * card's orderId as cursor, and offers a button to JoinVipActivity when there are none.
 * onViewCreated asks for the first page with cursor 0; pull-to-refresh and load-more are gated by
 * flags and run two seconds later as VipCardGiveRefreshTask or VipCardGiveLoadTask.
 * VipCardGiveCallback appends to records, builds the adapter and advances lastOrderId through
 * package-private fields.
 */
package com.sytedor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytedor.adapter.CardListAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.JoinVipActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购卡页面
 */
public class VipCardGiveFragment extends Fragment implements
        View.OnClickListener, XListViewListener {

    XListView listView;

    /**
     * Set by the callback to the last card's orderId when a page has cards; the refresh task sends
     * "0" itself instead of resetting this field.
     */
    long lastOrderId = 0;

    /**
     * Every CardListAdapter the callback builds wraps this same list; the refresh task clears it
     * before asking again.
     */
    List records = new ArrayList();

    ImageView emptyImage;

    Button joinButton;

    RelativeLayout emptyLayout;

    CardListAdapter adapter;

    LoadingDialog loadingDialog;

    private Handler handler;

    Boolean refreshReady = true;

    Boolean loadMoreReady = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_give_vipcard, container, false);
        listView = (XListView) view.findViewById(R.id.listView);
        emptyImage = (ImageView) view.findViewById(R.id.empty_image);
        joinButton = (Button) view.findViewById(R.id.join_now_button);
        joinButton.setOnClickListener(this);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        listView.setXListViewListener(this);
        loadingDialog = new LoadingDialog(getActivity());

        handler = new Handler();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // listView and loadingDialog, both used by the request and its callback, are set in
        // onCreateView, which the framework runs first.
        loadRecords(String.valueOf(lastOrderId), true);

    }

    /**
     * lastOrderId is passed to the callback as well, so it can tell whether this was a first-page
     * request.
     */
    final void loadRecords(String lastOrderId, boolean refresh) {
        // The callback dismisses the dialog on success or error, but only while the fragment still
        // has an activity.
        loadingDialog.show();
        Map params = new HashMap();
        // memberId falls back to 0 and mobile to an empty string when prefs lack them.
        params.put("memberId", String.valueOf(PrefsUtil.getInt(getActivity(),
                "userID", 0)));
        params.put("machineCode", StringUtil.getDeviceIdMd5());
        params.put("lastOrderId", lastOrderId);
        params.put("mobile",
                PrefsUtil.getString(getActivity(), "mobile", ""));
        RequestHelper.post(ApiUrls.memberCardGivenByMemberIdUrl, params,
                new VipCardGiveCallback(this, refresh, lastOrderId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_now_button:
                // The host activity is finished and given the slide transition before
                // JoinVipActivity starts, so this screen is not left under the new one.
                Intent intent = new Intent(getActivity(), JoinVipActivity.class);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GiveVipcardFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GiveVipcardFragment");
    }

    /**
     * 刷新列表
     *
     * @see XListViewListener
     */
    @Override
    public void onRefresh() {
        if (refreshReady) {
            refreshReady = false;
            // A second pull before the task runs is ignored; the same two-second delay applies to
            // load-more.
            handler.postDelayed(new VipCardGiveRefreshTask(this), 2000);
        }

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (loadMoreReady) {
            loadMoreReady = false;
            handler.postDelayed(new VipCardGiveLoadTask(this), 2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes tasks still waiting on their delay so none runs on a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops both indicators and stamps the time; the tasks call it right after posting, not when
     * the reply arrives.
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(new Date());
        listView.setRefreshTime(time);
    }

}
