/*
 * Hosts two favorites tabs, shops and projects, in a pager controlled by a radio group. The
 * fragments list order matches the tab indexes: shop is 0 and project is 1. onCheckedChanged
 * brightens the checked tab and switches the page. Both the back button and system back return to
 * MainActivity with tab 2. onSaveInstanceState saves nothing, so the fragments are always built
 * fresh in initViews.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytedor.adapter.PageFragmentAdapter;
import com.sytedor.fragment.ProjectCollectFragment;
import com.sytedor.fragment.ShopCollectFragment;
import com.sytedor.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    private ImageButton backButton;
    private RadioGroup tabGroup;
    private CustomViewPager viewPager;

    private List fragments;
    private PageFragmentAdapter pagerAdapter;

    private ProjectCollectFragment projectCollectFragment;
    private ShopCollectFragment shopCollectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_ui);
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        initViews();
    }


    private void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.collect_viewpage);
        backButton = (ImageButton) findViewById(R.id.collect_back);
        tabGroup = (RadioGroup) findViewById(R.id.collect_rg);

        backButton.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);


        // The order of adds decides the page indexes used in onCheckedChanged.
        fragments = new ArrayList();
        shopCollectFragment = new ShopCollectFragment();
        projectCollectFragment = new ProjectCollectFragment();
        fragments.add(shopCollectFragment);
        fragments.add(projectCollectFragment);

        pagerAdapter = new PageFragmentAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        ((RadioButton)tabGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * Recolors every button on each change: the checked one gets opaque white and the rest get
     * semi-transparent white. It then maps the tab id to its page, so the radio button states and
     * the visible page stay in step.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for(int i=0;i<group.getChildCount();i++){
            RadioButton radio = (RadioButton) group.getChildAt(i);
            if(radio.isChecked()){
                radio.setTextColor(Color.parseColor("#ffffff"));
            }else{
                radio.setTextColor(Color.parseColor("#80ffffff"));
            }
        }
        switch (checkedId){
            case R.id.collect_shop_btn:
                // Index 0 is shopCollectFragment, the first one added in initViews.
                viewPager.setCurrentItem(0);
                break;
            case R.id.collect_project_btn:
                viewPager.setCurrentItem(1);
              break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_back:

                Intent intent = new Intent(this,MainActivity.class);
                intent.putExtra("myfragment",2);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already started finishing this screen. MainActivity is opened on index 2 in
        // place of a plain return to whatever screen came before.
        Intent intent = new Intent(this,MainActivity.class);
        intent.putExtra("myfragment",2);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态，避免恢复时重建Fragment
    }
}
