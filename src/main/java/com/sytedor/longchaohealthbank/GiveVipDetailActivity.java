/*
 * Lets the user give a membership card to another phone number and then share it. The send button
 * validates the number and sender message and opens a confirmation popup; confirming posts the
 * gift once, guarded by a flag, and dismisses the popup. A separate bottom share popup offers
 * WeChat, through the SDK api registered in onCreate, or an SMS intent prefilled with the card and
 * sender. Card, shop and balance details come from the launching intent's extras. Most exits
 * restart the give-card screen with source 2.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class GiveVipDetailActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler{
	
	private ImageView backButton;
	private EditText mobileEdit, messageEdit;
	private Button sendButton;

	private IWXAPI wxApi;
	LinearLayout rootLayout;
	private View confirmPopupView, sharePopupView;
	private PopupWindow confirmPopup, sharePopup;
	private RelativeLayout confirmPopupLayout;
	private TextView confirmText, confirmButton, cancelButton;
	TextView shareHintText;
	private ImageButton wechatShareButton, smsShareButton;
	String shareUrl = "www.share-site.example";
	/**
	 * One-shot guard for the gift request; it is set false before posting and nothing in this
	 * class sets it back, so later confirms only show a toast.
	 */
	boolean canGift = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give_vip_detail);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initViews();
	}
	
	/**
	 * 初始化VIew
	 */
	private void initViews(){
		rootLayout = (LinearLayout) findViewById(R.id.give_vip_detail_rootlayout);
		backButton = (ImageView)findViewById(R.id.give_vip_detail_backbutton);
		backButton.setOnClickListener(this);
		mobileEdit = (EditText)findViewById(R.id.give_vip_mobile_edittext);
		messageEdit = (EditText)findViewById(R.id.message_edittext);
		sendButton = (Button)findViewById(R.id.send_button);
		sendButton.setOnClickListener(this);
	}

	/**
	 * 显示是否确认赠卡的弹出框
	 */
	private void showConfirmPopup(){
		// 取得弹出框的View
		confirmPopupView = View.inflate(this, R.layout.popup_give_vip_confirm, null);
		// 创建弹出框
		confirmPopup = new PopupWindow(confirmPopupView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true); 
		// Full-screen and focusable, so while it shows it receives touches and key events ahead of
		// the activity.
		confirmPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 使该弹出框在rootLayout这个父布局的中央位置显示
		confirmPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		
		// Views are looked up in the already inflated popup view, so filling them after showing
		// works; both dialog buttons route to this activity's onClick.
		initConfirmPopup();
	}
	
	private void initConfirmPopup(){
		String shopName = getIntent().getStringExtra("shopName");
		String cardName = getIntent().getStringExtra("productsName");
		confirmPopupLayout = (RelativeLayout)confirmPopupView.findViewById(R.id.popup_frame);
		PaymentUtils.playPulseAnimation(confirmPopupLayout);
		confirmText = (TextView)confirmPopupView.findViewById(R.id.give_vip_confirm_text);
		// E.g. shop A, card B and number 13800000000 give "确定要把这张A的B送给手机号为13800000000的用户吗？"; a
		// missing extra appears as "null".
		confirmText.setText("确定要把这张" + shopName + "的" + cardName +"送给手机号为"+mobileEdit.getText().toString().trim()+"的用户吗？");
		confirmButton = (TextView)confirmPopupView.findViewById(R.id.confirm_button);
		confirmButton.setTextColor(Color.parseColor("#18C3B1"));
		cancelButton = (TextView)confirmPopupView.findViewById(R.id.cancel_button);
		cancelButton.setTextColor(Color.parseColor("#88253039"));
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * 生成分享弹出框
	 */
	final void showSharePopup(){
		// 取得弹出框的View
		sharePopupView = View.inflate(this, R.layout.popup_give_vip_share, null);
		// 创建弹出框
		sharePopup = new PopupWindow(sharePopupView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		sharePopup.setAnimationStyle(R.style.SharePopupAnimation);
		sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		//设置位置（相对于rootLayout的位置）
		sharePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

		// The WeChat and SMS buttons are wired to onClick here, so they only respond once this
		// popup has been shown.
		initSharePopup();
	}
	
	private void initSharePopup(){
		shareHintText = (TextView)sharePopupView.findViewById(R.id.popup_share_file);
		wechatShareButton = (ImageButton)sharePopupView.findViewById(R.id.share_wechat);
		smsShareButton = (ImageButton)sharePopupView.findViewById(R.id.share_sms);
		
		wechatShareButton.setOnClickListener(this);
		smsShareButton.setOnClickListener(this);
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// ERR_OK has no break and falls into the cancel case, so success and cancel both return to
		// the give-card screen; other codes do nothing.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// 分享成功
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// 分享取消
			Intent intent = new Intent(this, GiveVipActivity.class);
			intent.putExtra("giveVipAct_source", 2);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.prev_enter,R.anim.prev_exit);
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed(){
		// super runs first, then either an open share popup is dismissed or the give-card screen
		// is started with source 2 and this activity finishes.
		super.onBackPressed();
		//若分享弹出框正在显示，则隐藏掉；否则返回赠卡界面
		if (sharePopup != null && sharePopup.isShowing()){
			sharePopup.dismiss();
		}else {
			Intent intent = new Intent(this, GiveVipActivity.class);
			intent.putExtra("giveVipAct_source", 2);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.prev_enter,R.anim.prev_exit);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.give_vip_detail_backbutton:
			Intent intent = new Intent(this, GiveVipActivity.class);
			intent.putExtra("giveVipAct_source", 2);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.prev_enter,R.anim.prev_exit);
			break;
		case R.id.send_button:
			// 判断手机号码是否符合规则
			if(StringUtil.isPhoneNumber(mobileEdit.getText().toString().trim())){
				// 不能赠送自己
				String mobile = PrefsUtil.getString(this, "mobile", "10010");
				if(mobileEdit.getText().toString().trim().equals(mobile)){
					ToastUtil.show(this, "会员卡不能送给自己哦^_^");
					return;
				}
				if(TextUtils.isEmpty(messageEdit.getText().toString().trim())){
					ToastUtil.show(this, "赠送人的信息不能为空哦^_^");
					return;
				}else{
					// 显示是否确认赠卡的弹出框
					showConfirmPopup();
				}
			}else{
				ToastUtil.show(this, "请输入正确的手机号码");
			}
			break;
		case R.id.confirm_button:
			// 确认赠送会员卡
			if(canGift){
				canGift = false;
				ArrayMap params = new ArrayMap();
				params.put("giveUserName", messageEdit.getText().toString().trim());
				// The stored user id and the card id extra both fall back to 10010 when absent.
				params.put("giveUserId", String.valueOf(PrefsUtil.getInt(this, "userID", 10010)));
				params.put("giveMemberCardId", String.valueOf(getIntent().getLongExtra("giveMemberCardId", 10010L)));
				params.put("receiveUserMobile", mobileEdit.getText().toString().trim());
				RequestHelper.post(ApiUrls.giveCardUrl, params, new GiveVipResponseHandler(this));
				// Dismissed right after the post without waiting for the reply; the outcome
				// reaches GiveVipResponseHandler, which holds this activity.
				confirmPopup.dismiss();
			}else{
				ToastUtil.show(this, "该卡已送出，刷新一下试试");
			}
			break;
		case R.id.cancel_button:
			confirmPopup.dismiss();
			break;
		case R.id.share_wechat:
			//向好友分享该商家
			if(!wxApi.isWXAppInstalled()){
				ToastUtil.show(this, "您还未安装微信客户端");
				return;
			}
			sharePopup.dismiss();
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = getIntent().getStringExtra("shopName");
			// A double concatenates in Java form, so a balance of 50 yields "余额：￥50.0元"; with no
			// extra it reads 0.0.
			msg.description = getIntent().getStringExtra("productsName") + "\r\n\r\n余额：￥"+getIntent().getDoubleExtra("balance", 0.0)+"元";
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds tags each request distinctly.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// Sends to a single chat session rather than to the timeline.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
			break;
		case R.id.share_sms:
			// 通过短信分享给好友
			sharePopup.dismiss();
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
			// smsto with the entered number prefills the recipient; the activity then finishes
			// straight away instead of returning to the give-card screen.
			smsIntent.setData(Uri.parse("smsto:" + mobileEdit.getText().toString().trim()));
			smsIntent.putExtra("sms_body", "送您一张" + getIntent().getStringExtra("shopName") + "的" + getIntent().getStringExtra("productsName")+ ",赶紧去领取吧！好友：" + messageEdit.getText().toString().trim() + "送");
			startActivity(smsIntent);
			finish();
			overridePendingTransition(R.anim.prev_enter,R.anim.prev_exit);
			break;
		default:
			break;
		}
	}
}
