/*
 * Shows the paged messages of one category. The MessageItem in the "message" extra supplies the
 * type "0", "1" or "2", which serves both as the server category and as the type handed to
 * MessageListPageCallback. loadMessages shows a loading dialog and GETs a page built from the user
 * id, offset, category and mobile, with a flag telling the callback whether this is a refresh.
 * Pull to refresh and load more each schedule their task two seconds later, each gated by its own
 * flag so at most one of each is pending. Back returns to MessageActivity.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytedor.adapter.BillAdapter;
import com.sytedor.adapter.GiveRecordAdapter;
import com.sytedor.adapter.RecordAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.MessageItem;
import com.sytedor.util.PrefsUtil;
import com.sytedor.view.LoadingDialog;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessagelistActivity extends BaseActivity 
									implements View.OnClickListener,XListViewListener 
{
	
	private ImageButton backButton;
	private TextView titleText;
	private Handler handler;
  	RecordAdapter recordAdapter;
	GiveRecordAdapter giveRecordAdapter;
  	BillAdapter billAdapter;
  	XListView messageList;
	LoadingDialog loadingDialog;
	LinearLayout rootLayout;
	
  	private MessageItem messageItem;
	String messageType;
	private long messageId;
    List messages;
    
	int lastId=0;
	Boolean canRefresh = true;
	Boolean canLoadMore = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initViews();
        // initViews must run first because it sets messageType; any type other than the three
        // listed loads nothing.
        if(messageType.equals("0"))
        {
        	// Offset 0 with refresh true requests the first page.
        	loadMessages(0,"0", true, "0");
        }
        else if(messageType.equals("1"))
        {
        	loadMessages(0,"1", true, "1");
        }
        else if(messageType.equals("2"))
        {
        	loadMessages(0,"2", true, "2");
        }
	}

	
    private void initViews() 
    {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        backButton.setOnClickListener(this);
        titleText=(TextView) findViewById(R.id.title);
        
        messageList = (XListView) findViewById(R.id.bill_account_list);
        messageList.setPullRefreshEnable(true);
        messageList.setPullLoadEnable(true);
        messageList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        messageList.setXListViewListener(this);
        handler = new Handler();
        loadingDialog = new LoadingDialog(this);

        // The "message" extra must be present, since its type and id are read right away.
        messageItem = (MessageItem) getIntent().getSerializableExtra("message");
        messageType=messageItem.getType();
        messageId=messageItem.getId();
    }

    
    @Override
    public void onRefresh() 
    {
        if (canRefresh) 
        {
        	canRefresh = false;
            handler.postDelayed(new MessageListRefreshTask(this), 2000);
        }
    }

    @Override
    public void onLoadMore() 
    {
        // This gate is separate from the refresh gate, so a refresh and a load more can be pending
        // at the same time.
        if (canLoadMore) 
        {
        	canLoadMore = false;
            handler.postDelayed(new MessageListLoadMoreTask(this), 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    final void onLoadComplete() 
    {
        messageList.stopRefresh();
        messageList.stopLoadMore();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        messageList.setRefreshTime(df.format(new Date()));
    }
    
    
    void loadMessages(int offset, String category, boolean refresh,
            String messageType) 
    {

        loadingDialog.show();
        // The arguments fill messageListUrl's placeholders in this order: user id, offset,
        // category, mobile; the user id defaults to 0 when not stored.
        String url = String.format(ApiUrls.messageListUrl, PrefsUtil.getInt(
                this, "userID", 0), offset, category, PrefsUtil.getString(this,
                "mobile", ""));
        RequestHelper.get(url,new MessageListPageCallback(this, messageType, refresh));
    }

    
    @Override
    public void onClick(View v) 
    {
        switch (v.getId()) {
	        case R.id.back_btn:
	        	navigateToMessageActivity();
	            break;
        }
    }

    @Override
    public void onBackPressed() 
    {
        // super already finishes this screen; MessageActivity is then opened just as with the back
        // button.
        super.onBackPressed();
        navigateToMessageActivity();
    }

    private void navigateToMessageActivity() 
    {
        // The message overview is started anew rather than returned to.
        startActivity(new Intent(this, MessageActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
