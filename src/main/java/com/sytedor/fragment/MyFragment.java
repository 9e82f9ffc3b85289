/*
 * Builds the account screen: a profile header, rows that open other screens, two badge counts and
 * a popup for changing the avatar. When the user is logged in, onCreateView sends three requests.
 * Their callbacks, UserInfoCallback, VipCountCallback and CommentMessageCountCallback, write back
 * into the package-visible fields userInfo, vipState and the two counts. onClick uses userInfo as
 * its gate: three rows work for everyone, and the rest need it set or the login screen opens.
 * Changing the avatar chains activity results: camera (request 1) or gallery (request 2) leads to
 * the crop screen (request 3), whose bitmap is uploaded.
 */
package com.sytedor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.sytedor.model.UserInfo;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.AboutUsActivity;
import com.sytedor.longchaohealthbank.CollectActivity;
import com.sytedor.longchaohealthbank.CooperationActivity;
import com.sytedor.longchaohealthbank.EmptyVipActivity;
import com.sytedor.longchaohealthbank.HistoryConsumerActivity;
import com.sytedor.longchaohealthbank.LoginActivity;
import com.sytedor.longchaohealthbank.MessageActivity;
import com.sytedor.longchaohealthbank.MyHistoryCommentActivity;
import com.sytedor.longchaohealthbank.MyVipActivity;
import com.sytedor.longchaohealthbank.MyWaitCommentActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.SettingActivity;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private LinearLayout popupParent;
    private ImageView headImageView, settingsView;
    private TextView userNameView, consumeHistoryView, commentHistoryView, waitCommentView, collectView;
    private TextView vipView, aboutUsView, cooperationView, serviceView;
    private File photoFile;
    private Bitmap avatarBitmap;
    private PopupWindow photoPopup;
    private Button takePhotoButton, pickPhotoButton, cancelPhotoButton;
    /**
     * Carries the name from the take-photo click to onActivityResult, so request 1 can rebuild the
     * path the camera wrote to; only the take-photo button sets it.
     */
    private String photoFileName;
    /**
     * Null until UserInfoCallback gets a success reply; onClick treats null as not logged in, so
     * it also stays null for logged-out users.
     */
    UserInfo userInfo;
    TextView messageCountView, commentCountView;
    /**
     * Written by the callbacks. vipState 1 means a card exists and 0 means none, and it chooses
     * which screen the card row opens.
     */
    int messageCount = 0, commentCount = 0, vipState = 0;
    private ImageView messageIconView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        // initViews must run before setListeners, because setListeners registers on the views that
        // initViews finds.
        initViews();
        setListeners();
        // The requests run only when logged in, and the header and badges fill in later from their
        // callbacks. Logged-out users get a placeholder avatar and text, and userInfo stays null,
        // so most rows lead to login.
        if (PaymentUtils.isLoggedIn(getActivity())) {
            loadUserInfo();
            loadVipState();
            loadCommentAndMessageCount();
        } else {
            headImageView.setImageResource(R.drawable.img_touxiang);
            userNameView.setText("未登录");
        }
        return rootView;
    }

    private void initViews() {
        popupParent = (LinearLayout) rootView.findViewById(R.id.my_fragment_layout);
        settingsView = (ImageView) rootView.findViewById(R.id.iv_icon_setting);
        headImageView = (ImageView) rootView.findViewById(R.id.civ_head_portrait);
        userNameView = (TextView) rootView.findViewById(R.id.tv_goto_user_message);
        consumeHistoryView = (TextView) rootView.findViewById(R.id.tv_consumption_history);
        commentHistoryView = (TextView) rootView.findViewById(R.id.tv_history_comment);
        waitCommentView = (TextView) rootView.findViewById(R.id.tv_comment_wait);
        commentCountView = (TextView) rootView.findViewById(R.id.tv_comment_wait_count);
        collectView = (TextView) rootView.findViewById(R.id.tv_collect);
        vipView = (TextView) rootView.findViewById(R.id.tv_huiyuankaguanli);
        aboutUsView = (TextView) rootView.findViewById(R.id.tv_about_as);
        cooperationView = (TextView) rootView.findViewById(R.id.tv_cooperation);
        serviceView = (TextView) rootView.findViewById(R.id.tv_kefudianhua);
        messageIconView = (ImageView) rootView.findViewById(R.id.iv_message);
        messageCountView = (TextView) rootView.findViewById(R.id.tv_message_count);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The popup content is inflated with no parent, so it sits outside rootView; its buttons
        // still find their views through this same fragment.
        View photoPopupView = inflater.inflate(R.layout.popup_photo, null);
        takePhotoButton = (Button) photoPopupView.findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) photoPopupView.findViewById(R.id.btn_pick_photo);
        cancelPhotoButton = (Button) photoPopupView.findViewById(R.id.btn_cancel);
        // Full width and only as tall as its content, which fits showAtLocation with
        // Gravity.BOTTOM in onClick.
        photoPopup = new PopupWindow(photoPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoPopup.setFocusable(true);
        photoPopup.setBackgroundDrawable(new BitmapDrawable());
        photoPopup.setAnimationStyle(R.style.AnimationPreview);
    }

    /**
     * Every clickable view, the three popup buttons included, goes to the single onClick, which
     * tells them apart by view id.
     */
    private void setListeners() {
        settingsView.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        consumeHistoryView.setOnClickListener(this);
        commentHistoryView.setOnClickListener(this);
        waitCommentView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        vipView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        cooperationView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        messageIconView.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        pickPhotoButton.setOnClickListener(this);
        cancelPhotoButton.setOnClickListener(this);
    }

    private void loadUserInfo() {
        // Repeats the login call with the saved mobile and password plus a hashed device id, and
        // the reply carries the profile. Missing prefs fall back to "000", and any non-success
        // code makes UserInfoCallback open the login screen.
        String mobile = PrefsUtil.getString(getActivity(),"mobile","000");
        String password = PrefsUtil.getString(getActivity(),"password","000");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("machineCode", StringUtil.getDeviceIdMd5());
        params.put("mobile",mobile);
        params.put("password",password);
        RequestHelper.post(ApiUrls.nearShopLoginUrl, params, new UserInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        // The outer switch handles the three rows that need no login. Its default branch covers
        // every other id and checks userInfo first.
        switch (v.getId()) {
            case R.id.tv_about_as:          // 关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                break;
            case R.id.tv_cooperation:       // 商务合作
                startActivity(new Intent(getActivity(), CooperationActivity.class));
                getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                break;
            case R.id.tv_kefudianhua:       // 客服电话
                PaymentUtils.showCallDialog(getActivity(), "联系客服", "4000000000");
                break;
            default:
                if (userInfo != null) {
                    switch (v.getId()) {
                        case R.id.iv_icon_setting:              // 设置
                            Intent intent = new Intent(getActivity(), SettingActivity.class);
                            // UserInfo goes along as an intent extra, which the compiler accepts
                            // only if the class is Serializable or Parcelable.
                            intent.putExtra("userMessage", userInfo);
                            startActivity(intent);
                            // Settings, consumption history, comment history, pending comments and
                            // collect finish the host activity after starting theirs, so back does
                            // not return here. About us, cooperation, messages and the card row
                            // keep it.
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                            break;
                        case R.id.iv_message:               // 跳转到消息页面
                            startActivity(new Intent(getActivity(), MessageActivity.class));
                            getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                            break;
                        case R.id.civ_head_portrait:         // 头像
                            // Opens the avatar menu at the bottom edge of the window that holds
                            // the root layout.
                            photoPopup.showAtLocation(popupParent, Gravity.BOTTOM, 0, 0);   //显示菜单
                            break;
                        case R.id.tv_consumption_history:   // 消费历史
                            startActivity(new Intent(getActivity(), HistoryConsumerActivity.class));
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                            break;
                        case R.id.tv_history_comment:       // 已评价
                            startActivity(new Intent(getActivity(), MyHistoryCommentActivity.class));
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                            break;
                        case R.id.tv_comment_wait:          // 待评价
                            startActivity(new Intent(getActivity(), MyWaitCommentActivity.class));
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                            break;
                        case R.id.tv_collect:               // 收藏
                            startActivity(new Intent(getActivity(), CollectActivity.class));
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                            break;
                        case R.id.tv_huiyuankaguanli:       // 会员卡管理
                            // Uses the value VipCountCallback last set, so a tap before its reply
                            // sees the initial 0. Any value other than 0 or 1 matches no case and
                            // nothing opens.
                            switch (vipState) {
                                case 0:
                                    startActivity(new Intent(getActivity(), EmptyVipActivity.class));
                                    getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                                    break;
                                case 1:
                                    startActivity(new Intent(getActivity(), MyVipActivity.class));
                                    getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                                    break;
                            }
                            break;
                        case R.id.btn_take_photo:           // 拍照
                            // A fresh name is made for each shot and kept in photoFileName,
                            // because onActivityResult rebuilds the same path from it.
                            photoFileName = createPhotoFileName();
                            takePhoto(photoFileName);
                            photoPopup.dismiss();
                            break;
                        case R.id.btn_pick_photo:           // 从相册选取
                            pickPhoto();
                            photoPopup.dismiss();
                            break;
                        case R.id.btn_cancel:               // 取消
                            photoPopup.dismiss();
                            break;
                    }
                } else {
                    // 没有登录，跳转到登录页面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The login screen receives "myFragment" under login_source, and this host
                    // activity is finished, the same as the failure path in UserInfoCallback.
                    intent.putExtra("login_source", "myFragment");
                    startActivity(intent);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                }
                break;
        }
    }

    /**
     * 获取会员卡数量
     */
    private int loadVipState() {
        // Sends the stored user id (0 if missing), the hashed device id and the mobile to the
        // member-card endpoint that MyVipCardFragment also uses; VipCountCallback looks only at
        // the reply code. The returned value is vipState as it stands when the request is sent,
        // before the callback updates the field.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(PrefsUtil.getInt(getActivity(), "userID", 0)));
        params.put("machineCode", StringUtil.getDeviceIdMd5());
        params.put("mobile", PrefsUtil.getString(getActivity(), "mobile", ""));
        RequestHelper.post(ApiUrls.memberCardByUserIdUrl, params, new VipCountCallback(this));
        return vipState;
    }

    /**
     * 获取消息和待评论数量
     */
    private void loadCommentAndMessageCount() {
        // Uses the same identifying parameters as loadVipState, but with a different mobile
        // fallback; the reply fills the two badges.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userId", String.valueOf(PrefsUtil.getInt(getActivity(), "userID", 0)));
        params.put("machineCode", StringUtil.getDeviceIdMd5());
        params.put("mobile", PrefsUtil.getString(getActivity(), "mobile", "100010"));
        RequestHelper.post(ApiUrls.commentScoreNumberUrl, params, new CommentMessageCountCallback(this));
    }


    /**
     * 显示用户信息
     */
    void showUserInfo(UserInfo userInfo) {
        // Called by UserInfoCallback after it builds userInfo, so an empty name has already been
        // replaced by its fallback.
        PaymentUtils.displayImage(userInfo.getHeadPhoto(), headImageView);
        userNameView.setText(userInfo.getUserName());
    }

    /**
     * 从相册中获取头像
     */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 2 marks this result as coming from the gallery in onActivityResult.
        startActivityForResult(intent, 2);
    }

    /**
     * 拍摄一张照片
     */
    public void takePhoto(String filename) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With storage mounted, the camera is told to write into DCIM/Camera under the given name.
        // Without it, no output is set, and onActivityResult then shows a toast instead of
        // cropping.
        if (isSdCardMounted()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                            + File.separator + "DCIM" + File.separator + "Camera", filename)));
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery branch checks only for non-null data, not resultCode; the camera branch
        // below also needs RESULT_OK.
        if (requestCode == 2) {
            // 从图像库选择照片

            if (data != null) {
                cropPhoto(data.getData());
            }

        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 拍照

            if (isSdCardMounted()) {
                // This path must match the one takePhoto built, which is why both use
                // photoFileName and the same directory.
                photoFile = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "DCIM" + File.separator + "Camera", photoFileName);
                cropPhoto(Uri.fromFile(photoFile));
            } else {
                // 无存储卡时提醒
                ToastUtil.show(getActivity(), "未找到存储卡，无法存储照片！");
            }

        } else if (requestCode == 3) {
            // 裁剪结果

            if (data != null) {
                // The crop screen puts the bitmap under "data" because cropPhoto asked for
                // return-data. It was asked for a 250 by 250 output.
                avatarBitmap = data.getParcelableExtra("data");
                if (avatarBitmap != null) {
                    if (avatarBitmap != null) {
                        HttpUtils httpUtils = new HttpUtils(20000);
                        // upUserHeadUrl is a format string whose three placeholders take the user
                        // id, the mobile and the hashed device id, in that order.
                        String url = String.format(ApiUrls.upUserHeadUrl,
                                String.valueOf(PrefsUtil.getInt(getActivity(), "userID", 0)),
                                PrefsUtil.getString(getActivity(), "mobile", "1234"),
                                StringUtil.getDeviceIdMd5());
                        StringUtil.uploadBitmap(getActivity(),avatarBitmap, httpUtils, url,"head.jpg", headImageView);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片
     */
    private void cropPhoto(Uri uri) {
        // Both photo sources end here. The intent asks for a square crop, a 250 by 250 JPEG and
        // the bitmap returned in the result, which request code 3 reads.
        Intent intent = new Intent("com.android.camera.action.CROP"); // 打开系统自带的裁剪图片的intent
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 250); // 输出图片大小
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // 关闭人脸识别
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 3);
    }

    /**
     * 检测是否加载了SD卡
     */
    private boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only also returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 创建照片命名格式
     */
    public static String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, followed by eight date digits, an underscore and six 24-hour
        // time digits; a shot at 2:05:03 pm gives a name ending _140503.jpg. Two shots in the same
        // second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics times the page only while it is visible.
        MobclickAgent.onPageStart("MyFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFragment");
    }

}
