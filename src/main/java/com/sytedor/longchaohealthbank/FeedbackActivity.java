/*
 * Collects written feedback and posts it with the user id, a device hash and the stored mobile
 * number. A text watcher follows the input, and the submit tap checks length before sending.
 * FeedbackResponseHandler handles the server reply.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    LinearLayout contentLayout;
    EditText feedbackInput;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_ui);
        initViews();
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.feedback_input_layout);
        backButton = (ImageView) findViewById(R.id.fankui_back);
        feedbackInput = (EditText) findViewById(R.id.feedback_input_et);
        submitButton = (Button) findViewById(R.id.fankui_submit_btn);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        //对EditText进行监听操作
        feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fankui_back:
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
                break;
            case R.id.fankui_submit_btn: {
                //进行对UI的判断操作
                String content = feedbackInput.getText().toString().trim();
                // Rejects trimmed text of 0 or 1 character; two characters is the shortest text
                // that passes.
                if (content.length() < 2) {
                    ToastUtil.show(this, "字数有点少哦^_^");
                }
                else if (!StringUtil.weightedLengthAtMost(content, 500)) {
                    ToastUtil.show(this, "字数要在300字以内哦^_^");
                }
                else {
                    Map<String, String> params = new ArrayMap<String, String>();
                    // A user with no stored "userID" is sent as "-1".
                    params.put("userId", String.valueOf(PrefsUtil.getInt(this, "userID", -1)));
                    // The feedback text is sent under the key "version".
                    params.put("version", content);
                    // Identifies the device by an MD5 of its id from StringUtil, not by the raw
                    // id.
                    params.put("machineCode", StringUtil.getDeviceIdMd5());
                    params.put("mobile", PrefsUtil.getString(this, "mobile", "18888888"));

                    RequestHelper.post(ApiUrls.userOpinionsUrl, params, new FeedbackResponseHandler(this));
                }
            }
            break;
        }
    }
}
