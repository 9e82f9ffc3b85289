/*
 * Shows the logged-in user's member cards in a list. onCreateView only finds the views and creates
 * the loading dialog, and onViewCreated then starts the request. This way the views exist before
 * VipCardCallback, which reads the package-visible fields, can run. The callback fills the list,
 * shows a login prompt over the empty layout or moves on to the empty-card screen.
 */
package com.sytedor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytedor.adapter.VipCardAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MyVipCardFragment extends Fragment {

    ListView vipListView;
    VipCardAdapter vipCardAdapter;
    LoadingDialog loadingDialog;
    LinearLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_vip_card, container, false);
        vipListView = (ListView) rootView.findViewById(R.id.lv_vip_card);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        loadingDialog = new LoadingDialog(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        loadVipCards();
    }

    /**
     * 根据会员ID获取会员卡列表
     */
    private void loadVipCards() {
        // The dialog shows before the request is sent. VipCardCallback dismisses it on each code
        // it handles and on errors.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // userId falls back to 0 and mobile to an empty string when prefs lack them.
        params.put("userId", String.valueOf(PrefsUtil.getInt(getActivity(), "userID", 0)));
        params.put("machineCode", StringUtil.getDeviceIdMd5());
        params.put("mobile", PrefsUtil.getString(getActivity(), "mobile", ""));
        RequestHelper.post(ApiUrls.memberCardByUserIdUrl, params, new VipCardCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause for analytics page timing.
        MobclickAgent.onPageStart("MyVipCardFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyVipCardFragment");
    }
}
