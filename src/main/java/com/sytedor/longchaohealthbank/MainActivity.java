/*
 * Hosts three fragments behind a bottom tab group. Each fragment is created on its first
 * selection, kept in a field, and shown while the others are hidden. The starting tab comes from
 * the "myfragment" extra. A "startup" extra with a network connection triggers a version check,
 * and "startup" or "login" with a logged-in user triggers a member status request in onStart. The
 * version callback and the dialog and download listeners get this activity and share its
 * package-private fields, so newVersion, updateMessage and downloadUrl must be set before
 * showUpdateDialog and startDownload use them.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.sytedor.config.ApiUrls;
import com.sytedor.fragment.MyFragment;
import com.sytedor.fragment.NearByFragment;
import com.sytedor.fragment.VipFragment;
import com.sytedor.http.RequestHelper;
import com.sytedor.popup.ConfirmPopup;
import com.sytedor.util.NetworkUtil;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;
import com.sytedor.view.DownloadProgress;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private NearByFragment homeFragment;
    private MyFragment mineFragment;
    private VipFragment vipFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction hideTransaction;
    private FragmentTransaction showTransaction;

    private RadioGroup tabGroup;
    RelativeLayout fragmentContainer;

    String newVersion;
    String downloadUrl;
    String updateInfo;
    String updateMessage;
    int tabIndex;
    private int selectedTab = 0;


    DownloadProgress downloadProgress;
    long downloadTotal;
    long downloadCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState != null) {
            // Dropping the saved fragment state keeps the manager from restoring fragments of an
            // earlier instance that the fields here do not reference; the empty
            // onSaveInstanceState works to the same end.
            savedInstanceState.remove("android:support:fragments");
        }
        // The extra is a child index of the tab group, defaulting to 0; LoginActivity and the
        // message screens pass 2.
        selectedTab = getIntent().getIntExtra("myfragment", 0);
        setupTabs(selectedTab);

        try {
            if (NetworkUtil.isWifiConnected(MainActivity.this) || NetworkUtil.isMobileConnected(MainActivity.this)) {
                if (getIntent().getBooleanExtra("startup", false)) {
                    requestVersionInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupTabs(int tab) {
        fragmentManager = getSupportFragmentManager();
        tabGroup = (RadioGroup) findViewById(R.id.bottom_tabs);
        fragmentContainer = (RelativeLayout) findViewById(R.id.fragment_container);
        // The listener is attached first so that, when the check below changes the selection, it
        // goes through onCheckedChanged, which is what shows the starting fragment.
        tabGroup.setOnCheckedChangeListener(this);
        RadioButton button = (RadioButton) tabGroup.getChildAt(tab);
        button.setChecked(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // login=1 comes from LoginActivity after a successful login.
        if (getIntent().getBooleanExtra("startup", false) || getIntent().getIntExtra("login", 0) == 1) {
            if (PaymentUtils.isLoggedIn(this)) {
                fetchUserStatus();
            }
        }
    }

    private void switchFragment(int index) {
        // Hiding and showing use two separate transactions; the hide one is committed inside
        // hideFragments before the show one is built.
        hideTransaction = fragmentManager.beginTransaction();
        hideFragments(hideTransaction);
        showTransaction = fragmentManager.beginTransaction();
        // Indices 1, 2 and 3 map to the home, mine and vip fragments; any other index commits an
        // empty show, leaving every existing fragment hidden.
        switch (index) {
            case 1:
                if (homeFragment != null) {
                    showTransaction.show(homeFragment);
                } else {
                    homeFragment = new NearByFragment();
                    showTransaction.add(R.id.fragment_container, homeFragment);
                }
                break;

            case 2:
                if (mineFragment != null) {
                    showTransaction.show(mineFragment);
                } else {
                    mineFragment = new MyFragment();
                    showTransaction.add(R.id.fragment_container, mineFragment);
                }
                break;

            case 3:
                if (vipFragment != null) {
                    showTransaction.show(vipFragment);
                } else {
                    vipFragment = new VipFragment();
                    showTransaction.add(R.id.fragment_container, vipFragment);
                }
                break;

            default:
                break;
        }
        showTransaction.commit();
    }


    /**
     * Left empty without calling super, so nothing, fragments included, is saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle state) {
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (vipFragment != null) {
            transaction.hide(vipFragment);
        }
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        for (int index = 0; index < radioGroup.getChildCount(); index++) {
            RadioButton button = (RadioButton) radioGroup.getChildAt(index);
            if (button.isChecked()) {
                // The checked tab gets alpha 0x80 (about 50%) and the others 0xE6 (about 90%), on
                // the same base color.
                button.setTextColor(Color.parseColor("#80253039"));
            } else {
                button.setTextColor(Color.parseColor("#E6253039"));
            }
        }

        // Tab ids map to switchFragment indices out of child order: consumer goes to 3 and me goes
        // to 2.
        switch (checkedId) {
            case R.id.tab_home:
                switchFragment(1);
                break;

            case R.id.tab_consumer:
                switchFragment(3);
                break;

            case R.id.tab_me:
                switchFragment(2);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back only opens the confirm popup anchored on the fragment
        // container.
        new ConfirmPopup(MainActivity.this, "确定要退出吗？", fragmentContainer).show();
    }

    private void requestVersionInfo() 
    {
        JSONObject postParams = new JSONObject();
        try 
        {  
        	  // A JSONException is only logged, and the request is still sent with whatever fields
        	  // were set.
        	  postParams.put("machineCode", PrefsUtil.getString(this, "DeviceInfo", ""));
              postParams.put("versionType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.postJson(ApiUrls.versionCheckUrl, postParams, new VersionCheckCallback(this));
    }

    final void showUpdateDialog() 
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发现新版本:" + newVersion);
        builder.setMessage(updateMessage);
        builder.setOnCancelListener(new DownloadCancelListener(this));
        builder.setPositiveButton("立即更新", new DownloadDialogClickListener(this));
        builder.setNegativeButton("以后再说", new UpdateCancelClickListener(this));
        AlertDialog dialog = builder.create();
        // Outside taps do not dismiss the dialog; a back press goes to DownloadCancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    final void startDownload() 
    {
        // The APK is written only when external storage is mounted. It goes to update.apk under
        // ApiUrls.appDataDir, with progress and result reported to ApkDownloadCallback.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            String target = ApiUrls.appDataDir + File.separator + "update.apk";
            HttpUtils http = new HttpUtils();
            http.download(downloadUrl,target,new ApkDownloadCallback(this));
        } 
        else 
        {
            ToastUtil.show(this, "没有找到sdcard!");
        }
    }

    
    final String getVersionName() 
    {
        PackageManager pm = getPackageManager();  
	    // Stays empty if the package lookup fails.
	    String versionName = ""; 
	    try
	    {
	        PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
	        versionName = pi.versionName;
	    } 
	    catch (PackageManager.NameNotFoundException e) 
	    {
	        e.printStackTrace();
	    }
		return versionName;
    }
    

    public void fetchUserStatus() 
    {
        // Asks the member card endpoint about the stored mobile and this device's code;
        // GivenByMobileCallback handles the reply.
        ArrayMap params = new ArrayMap();
        params.put("mobile", PrefsUtil.getString(this, "mobile", "10010"));
        params.put("machineCode", StringUtil.getDeviceIdMd5());

        RequestHelper.post(ApiUrls.memberCardByMobileUrl, params,
                new GivenByMobileCallback(this));
    }
}
