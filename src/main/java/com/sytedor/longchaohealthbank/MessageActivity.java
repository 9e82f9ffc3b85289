/*
 * Shows the user's message list. loadMessages shows a loading dialog and GETs a URL built from the
 * stored user id and mobile, and MessageListCallback fills the messages and adapter from the
 * reply. A pull to refresh schedules MessageRefreshTask two seconds later, one at a time through
 * canRefresh, and onLoadComplete ends the list's refresh state. Back returns to MainActivity on
 * child 2 of its tab group.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytedor.adapter.MessageAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;
import com.sytedor.view.LoadingDialog;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

    List messages;
    MessageAdapter adapter;
    private Handler handler;

    XListView messageList;
    Boolean canRefresh = true;
    LoadingDialog loadingDialog;

    private ImageButton backButton;
    ImageView emptyImage;
    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_management);
        initViews();
        loadMessages();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back_mymessage);
        rootLayout = (LinearLayout) findViewById(R.id.layout_root);
        emptyImage = (ImageView) findViewById(R.id.empty_small);
        backButton.setOnClickListener(this);

        messageList = (XListView) findViewById(R.id.appointment_list);
        messageList.setPullRefreshEnable(true);
        // Load-more is off, matching the empty onLoadMore.
        messageList.setPullLoadEnable(false);
        messageList.setFooterDividersEnabled(false);
        messageList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        messageList.setXListViewListener(this);

        handler = new Handler();
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_mymessage:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("myfragment", 2);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    final void loadMessages() {
        loadingDialog.show();
        String url = String.format(ApiUrls.messageTypeUrl, PrefsUtil.getInt(this, "userID", 0),
                PrefsUtil.getString(this, "mobile", ""));
        RequestHelper.get(url, new MessageListCallback(this));
    }

    @Override
    public void onRefresh() {
        // While false, further pulls are ignored, so only one delayed refresh is pending at a
        // time.
        if (canRefresh) {
            canRefresh = false;
            handler.postDelayed(new MessageRefreshTask(this), 2000);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending refresh task so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    final void onLoadComplete() {
        messageList.stopRefresh();
        messageList.stopLoadMore();
        // Stamps the list header with the current local time in this pattern.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        messageList.setRefreshTime(df.format(new Date()));
    }

    @Override
    public void onBackPressed() {
        // super already starts finishing the activity; MainActivity is then opened on the same tab
        // the back button uses.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("myfragment", 2);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
