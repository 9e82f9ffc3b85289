/*
 * Runs the login screen. It prefills the mobile number, a remembered password and a suggestion
 * list from preferences. On confirm it checks the phone format, the password and, when its layout
 * is visible, the captcha, then posts the mobile, a device code and a hashed password to the login
 * endpoint. LoginResponseCallback receives the reply; on success saveLoginInfo writes the account
 * data back to the same preference keys that loadSavedAccount reads, then opens MainActivity. The
 * focus and text listeners get this activity and can reach its package-private fields, such as
 * passwordEdited, which doLogin reads to decide whether to hash the field.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.adapter.AccountSuggestAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.UserInfo;
import com.sytedor.util.CaptchaGenerator;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Saved mobile numbers for the dropdown, read from keys "account0" up to "account" +
     * (accountList_size - 1) and rewritten in sorted order by saveLoginInfo.
     */
    ArrayList accountList = new ArrayList();
    private AccountSuggestAdapter accountAdapter;
    AutoCompleteTextView mobileInput;
    EditText passwordInput;
    ImageView clearMobileButton;
    ImageView clearPasswordButton;
    /**
     * Reset to zero in initViews and not changed anywhere else in this class.
     */
    int failedLoginCount = 0;
    /**
     * When true, doLogin hashes the field text instead of sending the stored password value.
     */
    boolean passwordEdited = false;
    /**
     * How many leading characters of the stored "password" value go into the field;
     * loadSavedAccount and saveLoginInfo both cut the stored value to this length.
     */
    private int savedPasswordLength;

    private EditText captchaInput;
    /**
     * Its visibility alone decides whether a login attempt must pass the captcha check.
     */
    RelativeLayout captchaLayout;
    ImageView captchaImage;

    private Button loginButton;
    private TextView registerText;
    private ImageView backButton;
    private CheckBox rememberPasswordBox;
    private TextView forgetPwdText;
    private TextView tvRegisterHint;
    private TextView tvCustomerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be found before loadSavedAccount writes into them, and listeners are bound
        // last so the prefilled text set there does not reach the text watchers.
        this.initViews();
        loadSavedAccount();

        // With no saved accounts the field gets no adapter, so no suggestions appear.
        if (accountList.size() > 0) {
            accountAdapter = new AccountSuggestAdapter(this, accountList, 5);
            mobileInput.setAdapter(accountAdapter);
        }
        bindListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        registerText = (TextView) findViewById(R.id.text_register);
        mobileInput = (AutoCompleteTextView) findViewById(R.id.input_mobile);
        passwordInput = (EditText) findViewById(R.id.input_password);
        clearMobileButton = (ImageView) findViewById(R.id.btn_clear_mobile);
        clearPasswordButton = (ImageView) findViewById(R.id.btn_clear_password);
        captchaImage = (ImageView) findViewById(R.id.img_captcha);
        captchaLayout = (RelativeLayout) findViewById(R.id.layout_captcha);
        captchaInput = (EditText) findViewById(R.id.input_captcha);
        rememberPasswordBox = (CheckBox) findViewById(R.id.cb_remember_password);
        forgetPwdText = (TextView) findViewById(R.id.text_forget_login);
        forgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginButton = (Button) findViewById(R.id.btn_login_confirm);
        tvRegisterHint= (TextView) findViewById(R.id.text_registerhint);
        tvCustomerService= (TextView) findViewById(R.id.tv_customer_service);
        tvCustomerService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        failedLoginCount = 0;
    }

    private void loadSavedAccount() {
        accountList.clear();
        // The count is read from preferences on every pass, and an entry missing from storage is
        // added as null.
        for (int i = 0; i < PrefsUtil.getInt(this, "accountList_size", 0); i++) {
            accountList.add(PrefsUtil.getString(this, "account" + i, null));
        }

        String mobile = PrefsUtil.getString(this, "mobile", "");
        mobileInput.setText(mobile);

        if (PrefsUtil.getBoolean(this, "save_password", false)) {
            rememberPasswordBox.setChecked(true);
            String password = PrefsUtil.getString(this, "password", "");
            savedPasswordLength = PrefsUtil.getInt(this, "password_length", 0);
            // The field receives a prefix of the stored value, not the typed password.
            // saveLoginInfo stores StringUtil.md5 of the typed text along with the text's length.
            // So after saving a six-character password, the field shows the first six characters
            // of that stored value, a placeholder of the right length.
            passwordInput.setText(password.substring(0, savedPasswordLength));
        }
        // Without a mobile number any remembered password is cleared too, so a password is never
        // shown on its own.
        if (TextUtils.isEmpty(mobileInput.getText().toString().trim())) {
            clearMobileButton.setVisibility(View.GONE);
            passwordInput.setText("");
        } else {
            clearMobileButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            clearPasswordButton.setVisibility(View.GONE);
        } else {
            clearPasswordButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        mobileInput.setOnFocusChangeListener(new LoginFocusChangeListener(this));
        passwordInput.setOnFocusChangeListener(new LoginAccountFocusListener(this));
        mobileInput.addTextChangedListener(new LoginAccountWatcher(this));
        passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
        clearMobileButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        tvCustomerService.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.scale_bigger, R.anim.scale_smaller);
                break;

            case R.id.text_register:
                startActivity(new Intent(this, RegisterActivity.class));
                overridePendingTransition(R.anim.scale_bigger, R.anim.scale_smaller);
                break;

            case R.id.btn_login_confirm:
                // Checks run in order and stop at the first failure, each with a toast: phone
                // format first, then a non-empty password, then the captcha only if its layout is
                // showing.
                if (!StringUtil.isPhoneNumber(mobileInput.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                    ToastUtil.show(this, "密码不能为空");
                } else {
                    if (captchaLayout.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(captchaInput.getText().toString().trim())) {
                            ToastUtil.show(this, "验证码不能为空");
                        } else if (!CaptchaGenerator.getInstance().getCode().equalsIgnoreCase(captchaInput.getText().toString().trim())) {
                            ToastUtil.show(this, "验证码错误");
                        } else {
                            doLogin();
                        }
                    } else {
                        doLogin();
                    }
                }
                break;

            case R.id.btn_clear_mobile:
                // Clearing also erases the saved mobile, so the next launch starts with an empty
                // field; the password is cleared along with it.
                PrefsUtil.putString(this, "mobile", "");
                mobileInput.setText("");
                passwordInput.setText("");
                break;

            case R.id.btn_clear_password:
                passwordInput.setText("");
                break;

            case R.id.img_captcha:
                // Draws a fresh bitmap from the same generator whose getCode the login check
                // compares against.
                captchaImage.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                break;

            case R.id.text_forget_login:
                startActivity(new Intent(this, ForgetPWDActivity.class));
                overridePendingTransition(R.anim.scale_bigger, R.anim.scale_smaller);
                break;

            case R.id.tv_customer_service:
                PaymentUtils.showCallDialog(this, "联系客服", "4001234567");
                break;


            default:
                break;
        }
    }

    private void doLogin() {
        String mobile = mobileInput.getText().toString().trim();
        // "000" stands for no stored password, both here and in saveLoginInfo.
        String password = PrefsUtil.getString(this, "password", "000");
        // The stored password is already hashed; hash only a freshly typed one.
        if ("000".equals(password) || passwordEdited || !PrefsUtil.getBoolean(this, "save_password", false)) {
            password = StringUtil.md5(passwordInput.getText().toString().trim());
        }

        ArrayMap params = new ArrayMap();
        
        params.put("machineCode", StringUtil.getDeviceIdMd5());
        params.put("mobile", mobile);
        params.put("password", password);

        // The reply goes to LoginResponseCallback, which holds this activity.
        RequestHelper.post(ApiUrls.nearShopLoginUrl, params, new LoginResponseCallback(this));
    }

    /**
     * Persists the login after a successful reply and moves on to MainActivity; its password
     * comparison relies on savedPasswordLength as set by loadSavedAccount.
     */
    void saveLoginInfo(UserInfo userInfo) 
    {
        // A failure reading the SIM serial is only logged, so the login still completes.
        try {
            PrefsUtil.putString(this, "SIMSerialNumbe",
                    PaymentUtils.getSimSerialNumber(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        PrefsUtil.putString(this, "mobile", mobileInput.getText().toString().trim());
        
        String _accountPhone = PrefsUtil.getString(this, "appointTel_acount", "10010");
        // The saved "appointTel" is dropped when the account recorded for it differs from the one
        // that just logged in.
        if(!(_accountPhone.equals(userInfo.getAccount()))){
        	PrefsUtil.remove(this, "appointTel");
        }
        
        // If the field still equals the shown prefix of the stored value, the user kept the
        // placeholder and the stored hash stays. Otherwise the new text is hashed and stored. This
        // runs whether or not remember is checked.
        if (!passwordInput.getText().toString().trim().equals(
                PrefsUtil.getString(this, "password", "000").substring(0,
                        savedPasswordLength))) {
            PrefsUtil.putString(this, "password", StringUtil.md5(passwordInput
                    .getText().toString().trim()));
        }

        // A number already in the list is skipped, so the list holds no duplicates. A new number
        // is added, the list is sorted, and every entry is rewritten so the indices stay
        // contiguous from zero.
        if (!accountList.contains(mobileInput.getText().toString().trim())) {
            accountList.add(mobileInput.getText().toString().trim());
            Collections.sort(accountList);

            PrefsUtil.putInt(this, "accountList_size", accountList.size());
            for (int i = 0; i < accountList.size(); i++) {
                PrefsUtil.putString(this, "account" + i, (String) accountList.get(i));
            }
        }

        PrefsUtil.putBoolean(this, "save_password", rememberPasswordBox
                .isChecked());

        // With remember unchecked the old length stays; loadSavedAccount then skips the password
        // because save_password is false.
        if (rememberPasswordBox.isChecked()) {
            savedPasswordLength = passwordInput.getText().toString().trim()
                    .length();
            PrefsUtil.putInt(this, "password_length", savedPasswordLength);
        }

        String loginSource = getIntent().getStringExtra("login_source");
        Intent intent = null;
        // With only a default branch, the extra does not change the target. MainActivity opens
        // with child 2 of its tab group selected and login set to 1, which makes its onStart fetch
        // the user status.
        switch (loginSource) {
            default:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("myfragment", 2);
                intent.putExtra("login", 1);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }

    }

    @Override
    public void onBackPressed() 
    {
        // super already finishes this screen; MainActivity is then launched so back leads there
        // rather than to whatever lies below.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
