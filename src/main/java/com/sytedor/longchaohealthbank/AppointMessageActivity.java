/*
 * Shows the details of one appointment message passed in from the message list, and lets the user
 * jump to the related shop project. onCreate binds the views, reads the ConsumeRecord2 from the
 * intent into separate fields, and then posts those fields with the stored location to the message
 * endpoint. AppointMessageCallback handles the reply. The tap on the shop layout reads shopInfo,
 * so shopInfo must be set before that tap can work.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.model.ConsumeRecord2;
import com.sytedor.model.ShopInfo;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;

import java.util.Map;

public class AppointMessageActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    LinearLayout contentLayout;
    ImageView shopImage;
    ImageView employeeImage;
    TextView titleText;
    TextView timeText;
    TextView contentText;
    TextView scoreText;
    TextView distanceText;
    TextView statusText;
    TextView employeeNameText;
    TextView countText;
    TextView shopMobileText;
    TextView numberText;
    RatingBar ratingBar;

    private RelativeLayout shopLayout;

    /**
     * Read by the shop-layout tap; nothing in this class assigns it, so it stays null until filled
     * from outside.
     */
    ShopInfo shopInfo;

    /**
     * Copied field by field in initViews into recordId, type, status, dealUserId and
     * messageTypeId, which loadMessage later sends.
     */
    private ConsumeRecord2 record;
    private long recordId;
    private String type;
    private String status;
    private long dealUserId;
    private long messageTypeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointplus_message_ui);
        initViews();
        loadMessage();
    }

    /**
     * Must run before loadMessage, because loadMessage reads the record fields that are filled at
     * the end of this method.
     */
    private void initViews() {
        shopImage = (ImageView) findViewById(R.id.appoint_messagelist_item_title_iv);
        employeeImage = (ImageView) findViewById(R.id.appoint_messagelist_item_point_iv);
        backButton = (ImageView) findViewById(R.id.appoint_msg_back);
        titleText = (TextView) findViewById(R.id.appoint_messagelist_item_tv);
        timeText = (TextView) findViewById(R.id.appoint_msg_item_time_tv);
        contentText = (TextView) findViewById(R.id.appoint_msg_content_tv);
        scoreText = (TextView) findViewById(R.id.appoint_msg_price_tv);
        distanceText = (TextView) findViewById(R.id.appoint_msg_datecertificate_tv);
        statusText = (TextView) findViewById(R.id.appoint_msg_shenpistatus_tv);
        employeeNameText = (TextView) findViewById(R.id.appoint_msg_project_date_tv);
        countText = (TextView) findViewById(R.id.appoint_msg_appointcount_tv);
        shopMobileText = (TextView) findViewById(R.id.appoint_msg_project_price_tv);
        numberText = (TextView) findViewById(R.id.appoint_msg_project_dealtype_tv);
        ratingBar = (RatingBar) findViewById(R.id.appoint_msg_project_ratingBar);

        shopLayout = (RelativeLayout) findViewById(R.id.appoint_msg_layout);
        contentLayout = (LinearLayout) findViewById(R.id.appoint_msg_content_layout);
        backButton.setOnClickListener(this);
        shopLayout.setOnClickListener(this);

        // The caller must put a ConsumeRecord2 under "Messagelistbean". Without it, record is null
        // and the next line throws.
        record = (ConsumeRecord2) this.getIntent().getSerializableExtra("Messagelistbean");
        recordId = record.getId();
        type = record.getType();
        status = record.getStatus();
        dealUserId = record.getDealUserId();
        messageTypeId = record.getMessageTypeId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appoint_msg_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            // Passes the loaded shop's details on to ShopProjectDetailActivity. A tap before
            // shopInfo is set throws a NullPointerException.
            case R.id.appoint_msg_layout:
                //跳转到项目详情界面
                Intent projectIntent = new Intent(AppointMessageActivity.this, ShopProjectDetailActivity.class);
                //产品名称id
                projectIntent.putExtra("shopProjectId", (int) shopInfo.getProjectId());
                //商家参数
                projectIntent.putExtra("shopName", shopInfo.getShopName());
                //距离
                projectIntent.putExtra("shopDistance", shopInfo.getDistance());
                //地址
                projectIntent.putExtra("shopAddress", shopInfo.getAddress());
                //推荐度
                projectIntent.putExtra("shopScore", String.valueOf(shopInfo.getScore()));
                //纬度(latitude)+经度(longitude)
                projectIntent.putExtra("latitude_shop", String.valueOf(shopInfo.getLatitude()));
                // Latitude, longitude and score are sent as strings, so the receiving screen must
                // read them with getStringExtra.
                projectIntent.putExtra("longitude_shop", String.valueOf(shopInfo.getLongitude()));
                //协助预约热线
                projectIntent.putExtra("shopMobile", shopInfo.getMobile());
                //商家ID
                projectIntent.putExtra("shopId", shopInfo.getShopId());
                // A fixed marker value "2" that tells the detail screen which caller opened it.
                projectIntent.putExtra("project_detail","2");
                startActivity(projectIntent);
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // super runs BaseActivity's handler, which finishes and requests its own bottom-in
        // animation; the left/right pair is requested after that.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
    /**
     * Builds the request from the record fields copied in initViews. Each value becomes a string,
     * so a null status is sent as the text "null".
     */
    private void loadMessage() {
        Map<String, String> params =new ArrayMap<String, String>();
        params.put("id", String.valueOf(recordId));
        params.put("status", String.valueOf(status));
        params.put("dealUserId", String.valueOf(dealUserId));
        params.put("type", type);
        params.put("messageTypeId", String.valueOf(messageTypeId));
        // Location comes from preferences with "" as the default, so a device with no saved fix
        // sends empty coordinates. The saved latitude goes out under the key "dimensions".
        params.put("longitude", PrefsUtil.getString(this, "longitude", ""));
        params.put("dimensions", PrefsUtil.getString(this, "latitude", ""));
        // The request is sent without waiting; the screen shows its layout while
        // AppointMessageCallback handles the reply.
        RequestHelper.post(ApiUrls.findMessageUrl, params, new AppointMessageCallback(this));
    }
}
