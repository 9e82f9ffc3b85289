/*
 * Shows a two-tab screen: a CustomViewPager holding a GiveHistoryFragment and a
 * ReceiveHistoryFragment, with a text tab and an indicator for each. onCreateView binds the views
 * and tab clicks; onViewCreated builds the pages and the adapter. The tab look changes only
 * through onClick, which also moves the pager; no page-change listener is set here, so the tabs
 * follow clicks only.
 */
package com.sytedor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytedor.adapter.PageFragmentAdapter;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VipCardGiveTabsFragment extends Fragment
        implements
        View.OnClickListener {

    private TextView tabGive;

    private TextView tabHistory;

    private View indicatorGive;

    private View indicatorHistory;

    private CustomViewPager pager;

    /**
     * Order sets the pager index: 0 is the give history and 1 the receive history, matching
     * setCurrentItem in onClick.
     */
    private List pages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_give_vipcard_index, container, false);
        tabGive = (TextView) view.findViewById(R.id.tab_give_index);
        tabHistory = (TextView) view.findViewById(R.id.tab_history_index);
        indicatorGive = (View) view.findViewById(R.id.indicator_give_index);
        indicatorHistory = (View) view.findViewById(R.id.indicator_history_index);
        pager = (CustomViewPager) view.findViewById(R.id.pager_index);
        tabGive.setOnClickListener(this);
        tabHistory.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pages = new ArrayList();
        GiveHistoryFragment giveFragment = new GiveHistoryFragment();
        ReceiveHistoryFragment historyFragment = new ReceiveHistoryFragment();
        pages.add(giveFragment);
        pages.add(historyFragment);
        // The pages go to the host's fragment manager (the support library here has no child
        // fragment managers).
        PageFragmentAdapter adapter = new PageFragmentAdapter(
                getFragmentManager(), pages);
        pager.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_give_index:
                // The two text colours share RGB 253039 and differ only in alpha, e6 for the
                // chosen tab and 80 for the other; the backgrounds swap white and f4f4f4.
                tabGive.setTextColor(Color.parseColor("#e6253039"));
                tabHistory.setTextColor(Color.parseColor("#80253039"));
                tabGive.setBackgroundColor(Color.parseColor("#ffffff"));
                tabHistory.setBackgroundColor(Color.parseColor("#f4f4f4"));
                indicatorGive.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the indicator's space, so the tab layout does
                // not shift.
                indicatorHistory.setVisibility(View.INVISIBLE);
                pager.setCurrentItem(0);
                break;
            case R.id.tab_history_index:
                tabHistory.setTextColor(Color.parseColor("#e6253039"));
                tabGive.setTextColor(Color.parseColor("#80253039"));
                tabGive.setBackgroundColor(Color.parseColor("#f4f4f4"));
                tabHistory.setBackgroundColor(Color.parseColor("#ffffff"));
                indicatorHistory.setVisibility(View.VISIBLE);
                indicatorGive.setVisibility(View.INVISIBLE);
                // Index 1 is the ReceiveHistoryFragment added second in onViewCreated.
                pager.setCurrentItem(1);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page name reported to the analytics agent; onPause ends the same name, so the two
        // strings must match.
        MobclickAgent.onPageStart("GiveVipcardhistroryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GiveVipcardhistroryFragment");
    }
}
