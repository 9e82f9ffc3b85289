/*
 * Shows the About Us screen and routes its four tappable views through one shared click handler.
 * initViews colors part of the website text, then registers this activity as the listener. onClick
 * either closes the screen, opens the app's store listing, opens feedback, or opens the website in
 * a browser. Every action except the store call also sets its own enter and exit animation.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private RelativeLayout rateLayout;
    private RelativeLayout feedbackLayout;
    private TextView websiteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus_ui);
        initViews();
    }

    /**
     * Looks up the views, recolors the website line, and registers this activity as the click
     * listener on all four views.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.aboutus_back);

        rateLayout = (RelativeLayout) findViewById(R.id.aboutus_gradequdao_re);

        feedbackLayout = (RelativeLayout) findViewById(R.id.aboutus_feedback_re);

        websiteText = (TextView) findViewById(R.id.aboutus_longlian_tv);

        //设置网址部分颜色
        SpannableStringBuilder builder = new SpannableStringBuilder(websiteText.getText().toString());

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#18C3B1"));
        // Colors from character index 6 to the end of the text, so the text must have at least six
        // characters or setSpan throws. For example, a 20-character text gets characters 6 through
        // 19 in green, and the first six keep the layout's color.
        builder.setSpan(greenSpan, 6, websiteText.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder holds a copy of the text, so the span only appears once the builder is set
        // back on the view.
        websiteText.setText(builder);

        backButton.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        websiteText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the view ids registered in initViews; any other view does
        // nothing.
        switch (v.getId()) {
            case R.id.aboutus_back:
                finish();
                // Called right after finish so the slide-out animation replaces the default close
                // animation.
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
                break;
            case R.id.aboutus_gradequdao_re:
                    try {
                        // Builds a market: link from this app's own package name, so the store
                        // opens the listing for whatever package is installed.
                        Uri marketUri = Uri.parse("market://details?id=" + this.getPackageName() );
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                        // The new-task flag lets the store app run in its own task instead of on
                        // top of this one.
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(marketIntent);
                        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            case R.id.aboutus_feedback_re:
                startActivity(new Intent(this,FeedbackActivity.class));
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                break;
            case R.id.aboutus_longlian_tv:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.healthsite.example")));
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                break;
        }
    }
}
