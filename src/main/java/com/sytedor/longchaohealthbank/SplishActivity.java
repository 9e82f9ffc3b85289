/*
 * Shows a full-screen guide of four images in a ViewPager, with one dot per page in a row below.
 * onCreate builds an ImageView and a 12dp dot for each image resource and highlights the first
 * dot. onPageSelected moves the highlight from currentPage to the new page. On the last page it
 * hides the dots and makes that image clickable through SplashEnterClickListener. Back also starts
 * MainActivity.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytedor.adapter.BannerPagerAdapter;
import com.sytedor.util.DensityUtil;

import java.util.ArrayList;

/**
 *        启动欢迎界面
 *
 */
public class SplishActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	
	private ViewPager guidePager;//用来存放引导图片的viewpager
	private LinearLayout dotsLayout;// 存放小点的LinearLayout
	private ArrayList guideViews;// 将引导图片添加到一个ArrayList里面
	private int dotWidth;//dots的宽度
	private int dotHeight;//dots的高度
	private int dotMargin;//dots之间的距离
	/**
	 * This holds the index of the highlighted dot, so that onPageSelected can reset it before
	 * highlighting the new one.
	 */
	private int currentPage = 0;//记录当前ViewPager的页卡
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ac_splish);
		
		guidePager=(ViewPager)findViewById(R.id.sp_guide_pager);
		
		//计算出来的dots的宽度
		dotWidth=DensityUtil.dp2px(this, 12);
		dotHeight=DensityUtil.dp2px(this, 12);
		
		// 存放小点的窗体
		dotMargin=DensityUtil.dp2px(this, 10);
		dotsLayout = (LinearLayout) findViewById(R.id.dots_container);
	
		int[] guideImageIds=getGuideImageIds();
		//实例化图片资源
		guideViews = new ArrayList();
		// One dot is added per image, so a dot's child index always equals its page index.
		for(int i=0;i<guideImageIds.length;i++){
			// 循环创建View并加入到集合中
			ImageView imageView = new ImageView(this);

			imageView.setBackgroundResource(guideImageIds[i]);
			guideViews.add(imageView);
			// 添加不同页面的小点
			View dotView = new View(this);
			dotView.setBackgroundResource(R.drawable.dot_noral);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotWidth, dotHeight);
			dotParams.leftMargin = dotMargin;
			dotView.setLayoutParams(dotParams);
			dotsLayout.addView(dotView);
		}
		
		//设置ViewPager的页面切换监听
		guidePager.setOnPageChangeListener(this);
		
		//初始化第一个点
		dotsLayout.getChildAt(0).setBackgroundResource(R.drawable.dot_focused);

		BannerPagerAdapter adapter=new BannerPagerAdapter(guideViews);
		guidePager.setAdapter(adapter);
	}
	private int[] getGuideImageIds() {
		return new int[] {R.mipmap.intro1,R.mipmap.intro2,R.mipmap.intro3,R.mipmap.intro4};
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		//设置rad Point
		dotsLayout.getChildAt(currentPage).setBackgroundResource(R.drawable.dot_noral);
		dotsLayout.getChildAt(position).setBackgroundResource(R.drawable.dot_focused);
		currentPage = position;
	
		// The click listener is attached on each visit to the last page. Moving back to an earlier
		// page only shows the dots again; the listener stays on the last image.
		if(position==guideViews.size()-1){
			dotsLayout.setVisibility(View.INVISIBLE);
			((ImageView) guideViews.get(position)).setOnClickListener(new SplashEnterClickListener(this));
		}else{
			dotsLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(this, MainActivity.class));
	}
}
