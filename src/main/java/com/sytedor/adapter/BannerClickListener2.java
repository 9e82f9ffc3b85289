/*
 * Opens a banner's link when its image is tapped. On API 19 or later it starts WebActivity with
 * the url and title and finishes the host activity, so the context must be an Activity; older
 * systems hand the url to any app that can view it.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.WebActivity;

class BannerClickListener2 implements View.OnClickListener {
    final BannerPagerAdapter2 owner;
    final String url;
    final String title;

    BannerClickListener2(BannerPagerAdapter2 adapter, String url, String title) {
        owner = adapter;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断当前系统的SDK版本是否大于等于19
            Intent intent = new Intent(owner.context, WebActivity.class);
            intent.putExtra("openUrl", url);
            intent.putExtra("title", title);
            owner.context.startActivity(intent);
            ((Activity) owner.context).finish();
            ((Activity) owner.context).overridePendingTransition(R.anim.next_enter, R.anim.next_exit);

        } else {
            // If no installed app can view this URI, startActivity throws
            // ActivityNotFoundException.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            owner.context.startActivity(intent);
        }
    }
}
