/*
 * Shown when the user has no membership. Back closes the screen with a slide, and the join button
 * opens JoinVipActivity and closes this screen, so returning skips this page.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class EmptyVipActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private Button joinButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipnull_ui);
        backButton = (ImageView) findViewById(R.id.vip_back);
        joinButton = (Button) findViewById(R.id.novip_join_vip_button);

        backButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);

    }
    @Override
    public void onBackPressed() {
        // super already finishes through Activity's default handling, so finish here repeats the
        // request before the slide animation is set.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_back:
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
                break;
            case R.id.novip_join_vip_button:
                Intent intent = new Intent(this,JoinVipActivity.class);
                startActivity(intent);
                // Finishing after the start drops this screen from the back stack, so back from
                // the join screen goes past it.
                finish();
                overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
                break;
        }
    }
}
