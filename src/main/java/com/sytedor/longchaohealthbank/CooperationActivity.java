/*
 * Shows the cooperation screen with a back button and a button that opens a call dialog for
 * customer service.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sytedor.util.PaymentUtils;

public class CooperationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private Button callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cooperation_ui);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.hezuo_back);

        callButton = (Button) findViewById(R.id.hezuo_call_btn);

        backButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hezuo_back:
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
                break;
            case R.id.hezuo_call_btn:
                // The number is passed as a fixed string, so PaymentUtils builds the confirm
                // dialog for that number.
                PaymentUtils.showCallDialog(this, "联系客服","4001234567");
                break;
        }
    }
}
