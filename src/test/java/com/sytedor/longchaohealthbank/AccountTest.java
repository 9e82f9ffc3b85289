/*
 * Drives the account screens under Robolectric against the in-process backend. It covers
 * registration, login with its captcha and saved accounts, password reset by SMS code, password
 * change and logout. Small helpers set and read views by id and read the newest toast, while
 * waitFor, start and next come from BackendTest. Each test starts a screen by intent and then
 * follows the activities each screen started. It waits on the main looper for the toasts or
 * finishing activities that mark a server reply.
 */
package com.sytedor.longchaohealthbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sytedor.util.CaptchaGenerator;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

/** Issue [6/10] jobs 1-4: register, log in, forgotten password, change password and log out. */
public class AccountTest extends BackendTest {

	/**
	 * setText runs the view's text watchers, so a screen that checks a number as it changes reacts
	 * as it would to typing.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Only the newest toast counts, and it stays until ShadowToast.reset, so a wait for a text
	 * that is already showing returns at once.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the server's reply that ends in this toast. */
	static void waitToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(toast()));
	}

	static SharedPreferences prefs(Activity a) {
		// Mode 0 is MODE_PRIVATE; this is the same file that loginAs writes.
		return a.getSharedPreferences("config", 0);
	}

	static LoginActivity loginScreen() {
		return start(LoginActivity.class, new Intent().putExtra("login_source", "myFragment"));
	}

	/** The "me" tab, where a user starts; when nobody is logged in, a tap on the head photo opens the login. */
	static Activity meTab() {
		return start(MainActivity.class, new Intent().putExtra("myfragment", 2));
	}

	/** Taps login and opens the "me" tab it goes to, once it shows the user's name. */
	static Activity logIn(LoginActivity login, String name) throws Exception {
		click(login, R.id.btn_login_confirm);
		// The login screen finishes once its login succeeds; only then has it started the main
		// screen that next opens.
		waitFor(() -> login.isFinishing());
		Activity main = next(login);
		waitFor(() -> name.equals(text(main, R.id.tv_goto_user_message)));
		return main;
	}

	/** The countdown of a send-code button: it counts ("剩余..") and comes back (started at 3, not 60). */
	static void countdown(Button send) throws InterruptedException {
		waitFor(() -> send.getText().toString().startsWith("剩余"));
		waitFor(() -> send.getText().toString().equals("发送验证码"));
	}

	@Test
	public void register() throws Exception {
		Activity main = meTab();
		click(main, R.id.civ_head_portrait);
		LoginActivity login = next(main);
		click(login, R.id.text_register);
		RegisterActivity reg = next(login);
		Button send = reg.sendCodeButton;
		type(reg, R.id.mobile_input, "13800000001");
		// 13800000001 is already registered, so the send-code button stays disabled.
		waitToast("该用户已被注册");
		assertFalse(send.isClickable());
		// With the agreement ticked, a free number makes the send-code button clickable.
		click(reg, R.id.agree_checker);
		type(reg, R.id.mobile_input, "13900000009");
		waitToast("可以注册");
		assertTrue(send.isClickable());
		// A 60-second countdown would outlast waitFor's 500 passes of 20 ms.
		reg.countdownSeconds = 3;
		click(reg, R.id.send_code_btn);
		waitFor(() -> send.getText().toString().startsWith("剩余"));
		screen(reg, "acct-1-register");
		countdown(send);
		// The code is read back from the backend's record of the SMS it sent to this number.
		String code = server.lastSmsCode("13900000009");
		click(reg, R.id.tv_read_deal);
		Activity deal = next(reg);
		assertTrue(screen(deal, "acct-1-agreement").contains("用户注册协议"));
		click(deal, R.id.agree_btn);
		assertTrue(deal.isFinishing());
		type(reg, R.id.password_input, "abc123");
		click(reg, R.id.register_btn);
		// Asserted without waiting: the empty confirmation and code are refused before any reply
		// could arrive.
		assertEquals("所填项不能为空", toast());
		type(reg, R.id.confirm_password_input, "abc123");
		type(reg, R.id.verification_code_input, code);
		click(reg, R.id.register_btn);
		waitFor(() -> reg.isFinishing());
		login = next(reg);
		// Registration opens the login screen with the new number filled in, so only the password
		// is typed.
		assertEquals("13900000009", text(login, R.id.input_mobile));
		type(login, R.id.input_password, "abc123");
		screen(logIn(login, "用户0009"), "acct-1-me");
	}

	@Test
	public void logIn() throws Exception {
		Activity main = meTab();
		click(main, R.id.civ_head_portrait);
		LoginActivity login = next(main);
		// An appointment number saved for account 13800000001 must survive that account's login
		// and disappear when another account logs in.
		prefs(login).edit().putString("appointTel", "13912345678").putString("appointTel_acount", "13800000001").commit();
		type(login, R.id.input_mobile, "13800000001");
		click(login, R.id.btn_login_confirm);
		assertEquals("密码不能为空", toast());
		type(login, R.id.input_password, "12345");
		for (int i = 0; i < 3; i++) {
			// Clears the previous identical toast so that each wrong attempt waits for its own
			// reply.
			ShadowToast.reset();
			click(login, R.id.btn_login_confirm);
			waitToast("用户名密码不匹配或者该用户未注册!");
		}
		// Three refused attempts make the captcha row visible.
		assertEquals(View.VISIBLE, login.captchaLayout.getVisibility());
		screen(login, "acct-2-captcha");
		type(login, R.id.input_password, "123456");
		type(login, R.id.input_captcha, "@@@@");
		click(login, R.id.btn_login_confirm);
		assertEquals("验证码错误", toast());
		// The generator's current code in lower case, so the check has to ignore case.
		type(login, R.id.input_captcha, CaptchaGenerator.getInstance().getCode().toLowerCase());
		click(login, R.id.cb_remember_password);
		screen(logIn(login, "张三"), "acct-2-me");
		assertEquals(1, prefs(login).getInt("userID", 0));
		assertEquals("13912345678", prefs(login).getString("appointTel", null));

		// the remembered password logs in untouched; then a second account
		login = loginScreen();
		// The remembered password fills the field with six characters, the length of 123456, and
		// login needs no typing.
		assertEquals(6, login.passwordInput.getText().length());
		click(login, R.id.btn_login_confirm);
		LoginActivity l1 = login;
		waitFor(() -> l1.isFinishing());
		login = loginScreen();
		click(login, R.id.btn_clear_mobile);
		type(login, R.id.input_mobile, "13800000003");
		type(login, R.id.input_password, "111111");
		click(login, R.id.btn_login_confirm);
		LoginActivity l2 = login;
		waitFor(() -> l2.isFinishing());
		assertNull(prefs(login).getString("appointTel", null));

		// the saved accounts drop down as the number is typed; one is removed
		LoginActivity l3 = loginScreen();
		((ShadowViewRootImpl) Shadow.extract(l3.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
		l3.mobileInput.requestFocus();
		type(l3, R.id.input_mobile, "138");
		waitFor(() -> l3.mobileInput.isPopupShowing());
		ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
		// Both saved accounts are offered; the second row is the account that logged in later in
		// this test.
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals("13800000003", ((TextView) row.findViewById(R.id.account_name)).getText().toString());
		row.findViewById(R.id.remove).performClick();
		assertEquals(1, l3.mobileInput.getAdapter().getCount());
		// Removing a row rewrites the indexed keys: the size becomes 1, account0 keeps the first
		// number and account1 is gone.
		assertEquals(1, prefs(l3).getInt("accountList_size", 0));
		assertEquals("13800000001", prefs(l3).getString("account0", null));
		assertFalse(prefs(l3).contains("account1"));
	}

	@Test
	public void forgottenPassword() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.text_forget_login);
		ForgetPWDActivity forget = next(login);
		Button send = forget.sendCodeButton;
		type(forget, R.id.mobile_edittext, "13800000002");
		forget.countdownSeconds = 3;
		click(forget, R.id.sendcode_button);
		waitToast("验证码已发送");
		waitFor(() -> send.getText().toString().startsWith("剩余"));
		screen(forget, "acct-3-forget");
		countdown(send);
		String code = server.lastSmsCode("13800000002");
		// Picks any code other than the one sent, so the first submit must be refused.
		type(forget, R.id.verifycode_edittext, "000000".equals(code) ? "111111" : "000000");
		type(forget, R.id.new_password, "newpass1");
		type(forget, R.id.confirm_password, "newpass1");
		click(forget, R.id.submit_button);
		waitToast("验证码输入错误");
		type(forget, R.id.verifycode_edittext, code);
		click(forget, R.id.submit_button);
		waitToast("密码已重置，请重新登录.");
		assertTrue(forget.isFinishing());
		// The login screen that opened the reset form is still alive and is reused here.
		type(login, R.id.input_mobile, "13800000002");
		type(login, R.id.input_password, "654321");
		click(login, R.id.btn_login_confirm);
		// A password other than the new one is refused.
		waitToast("用户名密码不匹配或者该用户未注册!");
		type(login, R.id.input_password, "newpass1");
		screen(logIn(login, "李四"), "acct-3-me");
	}

	@Test
	public void changePasswordThenLogOut() throws Exception {
		// Writes the logged-in state straight into the preferences, skipping the login screen.
		loginAs(1, "13800000001", "123456");
		Activity main = meTab();
		waitFor(() -> "张三".equals(text(main, R.id.tv_goto_user_message)));
		click(main, R.id.iv_icon_setting);
		SettingActivity setting = next(main);
		click(setting, R.id.pwd_layout);
		UpdatePWDActivity update = next(setting);
		type(update, R.id.et_update_password_old_password, "654321");
		type(update, R.id.et_update_password_new_password, "abc1234");
		type(update, R.id.et_update_password_confirm_password, "abc1234");
		click(update, R.id.update_password_icon_save);
		// The wrong current password is refused at once, with no wait for a reply.
		assertEquals("当前密码不正确，请重新输入", toast());
		type(update, R.id.et_update_password_old_password, "123456");
		click(update, R.id.update_password_icon_save);
		waitFor(() -> update.isFinishing());
		// The password change ends on the login screen, where the new password has to be typed.
		LoginActivity login = next(update);
		type(login, R.id.input_password, "abc1234");
		Activity main2 = logIn(login, "张三");
		click(main2, R.id.iv_icon_setting);
		SettingActivity setting2 = next(main2);
		screen(setting2, "acct-4-setting");
		click(setting2, R.id.logout_btn);
		waitFor(() -> setting2.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(setting2).peekNextStartedActivity().getComponent().getClassName());
		// The default of true means this passes only if logout wrote false.
		assertFalse(prefs(setting2).getBoolean("isLogin", true));
		// A fresh main screen reads the cleared state and shows that nobody is logged in.
		assertEquals("未登录", text(meTab(), R.id.tv_goto_user_message));
	}

	@Test
	public void registerWithAWrongCode() throws Exception {
		// Started directly, with no code ever sent, so any code typed is refused and the screen
		// stays open.
		RegisterActivity reg = start(RegisterActivity.class, new Intent());
		click(reg, R.id.agree_checker);
		type(reg, R.id.mobile_input, "13900000009");
		waitToast("可以注册");
		type(reg, R.id.verification_code_input, "123456");
		type(reg, R.id.password_input, "abc123");
		type(reg, R.id.confirm_password_input, "abc123");
		click(reg, R.id.register_btn);
		waitToast("验证码输入错误");
		assertFalse(reg.isFinishing());
	}
}
