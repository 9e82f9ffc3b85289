/*
 * Shows a shop's score, its total comment count and a pull-to-refresh, pull-to-load list of
 * comments. The score, count and shop id come from the intent. loadComments builds the page URL
 * from shopId and pageIndex and hands the reply to ShopCommentResponseHandler. Pull gestures are
 * gated by canRefresh and canLoadMore, and each runs a task after two seconds. finishRefreshing
 * stops both spinners.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.adapter.ProductAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PaymentUtils;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
    private ImageView backButton;
    RelativeLayout headerLayout;
    LinearLayout commentLayout;
    private RatingBar shopRatingBar;
    private TextView shopScoreText;
    private TextView commentCountText;
    View emptyView;
    ImageView emptyImage;
    ImageView errorImage;
    XListView listView;
    private Handler handler;

    ProductAdapter productAdapter;
    /**
     * Page number inserted into the request URL; it starts at 0 and is changed only outside this
     * class.
     */
    int pageIndex = 0;
    ArrayList items = new ArrayList();
    /**
     * Taken from the intent at start-up and used for the "共N条" label.
     */
    int totalCount = 0;

    /**
     * canRefresh and canLoadMore block repeat gestures. Each is cleared when its task is posted
     * and is never set back to true here.
     */
    Boolean canRefresh = true;
    Boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_ui);
        initViews();
    }

    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.projectheader);
        backButton = (ImageView) findViewById(R.id.shangjia_comment_back);
        commentLayout = (LinearLayout) findViewById(R.id.commentship) ;

        backButton.setOnClickListener(this);

        shopRatingBar = (RatingBar) findViewById(R.id.shangjia_comment_dianpinRatingBar);
        shopScoreText = (TextView) findViewById(R.id.shangjia_comment_dianpinshu_tv);
        commentCountText = (TextView) findViewById(R.id.shangjia_comment_dianpinshu_tv2);
        emptyView = findViewById(R.id.shangjia_comment_empty_layout);
        emptyImage = (ImageView) findViewById(R.id.shangjia_comment_empty_iv);
        errorImage = (ImageView) findViewById(R.id.shangjia_comment_conectproblem_iv);
        listView = (XListView) findViewById(R.id.shangjia_comment_listView);
        //设置等级
        PaymentUtils.setRatingBar(shopRatingBar,true,getIntent().getStringExtra("shopScore"));
        shopScoreText.setText(getIntent().getStringExtra("shopScore")+"分");
        //评论总数
        totalCount = Integer.parseInt(getIntent().getStringExtra("commentScoreCount"));
        commentCountText.setText("共"+totalCount+"条");

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        //得到商家的评论列表
        loadComments(true);
        listView.setXListViewListener(this);
        handler = new Handler();
    }
    //得到商家的评论列表
    final void loadComments(boolean showDialog) {
        // A missing "shopId" extra falls back to -1. The long is cast to int, so ids above the int
        // range would wrap around.
        final int shopId = (int) getIntent().getLongExtra("shopId", -1);
        // Fills the URL template with shopId and then pageIndex; for example, shop 12 on page 0
        // fills in 12 and 0 in that order.
        String url = String.format(ApiUrls.shopCommentListUrl, shopId, pageIndex);
        RequestHelper.get(url, new ShopCommentResponseHandler(this,showDialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shangjia_comment_back:
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
                break;
        }
    }
    @Override
    public void onRefresh() {
        if (canRefresh) {
            canRefresh = false;
            handler.postDelayed(new CommentRefreshTask(this), 2 * 1000L);
        }
    }
    @Override
    public void onLoadMore() {
        if (canLoadMore) {
            canLoadMore = false;
            handler.postDelayed(new CommentLoadMoreTask(this), 2 * 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending refresh or load-more task so it does not fire after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    final void finishRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        listView.setRefreshTime(format.format(new Date()));
    }
}
