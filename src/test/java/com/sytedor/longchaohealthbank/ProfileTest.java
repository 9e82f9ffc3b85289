/*
 * Exercises the profile and "me" tab screens against the test backend. It covers settings edits
 * through child screens, wheel pickers in popups, picking, cropping and uploading the head photo,
 * the tab's counts and entries, feedback and other pages, and the startup version check. forResult
 * ties the child screens in: it peeks the parent's pending intent before next() starts the child,
 * runs a step on it, then hands the child's result code and intent back to the parent by hand.
 * Popups and dialogs are found as the latest the shadows recorded, and screenWindow lays them out
 * and saves them as PNGs.
 */
package com.sytedor.longchaohealthbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.sytedor.view.WheelView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Issue [6/10] jobs 5-8: profile, the "me" tab, feedback / about us / cooperation / web page, the version check. */
public class ProfileTest extends BackendTest {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * The extra's type follows the value: Boolean for "startup", Integer for "myfragment". Any
	 * other value type fails the Integer cast.
	 */
	static MainActivity main(String extra, Object value) {
		Intent intent = new Intent(app(), MainActivity.class);
		return start(MainActivity.class, value instanceof Boolean ? intent.putExtra(extra, (Boolean) value)
				: intent.putExtra(extra, (Integer) value));
	}

	/** The "me" tab, once the user's info has arrived. */
	static MainActivity meTab() throws Exception {
		MainActivity main = main("myfragment", 2);
		// The user's name field filling in is taken as the sign that the user's info has arrived.
		waitFor(() -> text(main, R.id.tv_goto_user_message).length() > 0);
		return main;
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The short idle lets work posted by the button run before the next check.
		idle(10);
	}

	static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The assert fails at once on a picker that was dismissed or never opened.
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	/** Saves a picture of a popup or dialog window as target/screens/NAME.png. */
	static void screenWindow(View view, String name) throws Exception {
		View root = view.getRootView();
		// A window that was never laid out has width 0. It is measured at exactly 320 px wide with
		// spec 0, which is UNSPECIFIED mode with size 0 and leaves the height free, then laid out
		// to its measured size.
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws FileNotFoundException if target/screens does not exist.
		FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Takes the started child and may throw, so steps can call helpers that declare Exception.
	 */
	interface Step<T extends Activity> {
		void run(T child) throws Exception;
	}

	/** Runs the screen the parent started for a result, then hands its result back to the parent. */
	static <T extends Activity> void forResult(Activity parent, Step<T> step) throws Exception {
		// The intent is only peeked, so next() can still take it to start the child. It is kept to
		// match the result to its request.
		Intent request = shadowOf(parent).peekNextStartedActivity();
		T child = next(parent);
		step.run(child);
		// Waiting until the child is finishing means its result has been set before it is read.
		waitFor(child::isFinishing);
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Drags a wheel by the given number of rows (positive: on to later items), as a finger would. */
	static void drag(View picker, int wheelId, int rows) {
		WheelView wheel = (WheelView) picker.findViewById(wheelId);
		// Each row is taken as 40 dp, and the sign makes the finger move up for positive rows.
		// Example at density 1.5 with rows 2: dy = -2 × 40 × 1.5 = -120 px, so the move ends at y
		// = -20.
		float dy = -rows * 40 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		// The finger lifts 1 s after its last move and at the same point, so the wheel gets no
		// speed for a fling.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
	}

	/** Logs in on the login screen; returns the "me" tab it goes to, once the user's info has arrived. */
	static MainActivity login(LoginActivity login, String mobile, String password) throws Exception {
		type(login, R.id.input_mobile, mobile);
		type(login, R.id.input_password, password);
		click(login, R.id.btn_login_confirm);
		// Login finishes the login screen, and next() then yields the main screen it started.
		waitFor(login::isFinishing);
		MainActivity main = next(login);
		waitFor(() -> text(main, R.id.tv_goto_user_message).length() > 0);
		return main;
	}

	// Job 5: name, birthday, city and appointment phone from the settings screen; the phone survives a re-login.
	@Test
	public void profileIsEditedFromTheSettingsScreen() throws Exception {
		loginAs(1, "13800000001", "123456");
		MainActivity main = meTab();
		click(main, R.id.iv_icon_setting);
		SettingActivity setting = next(main);
		// The stored profile of user 1 is what the drags below start from.
		assertEquals("张三 1990-05-01 13800000001", text(setting, R.id.name_text) + " "
				+ text(setting, R.id.birthday_text) + " " + text(setting, R.id.mobile_text));

		click(setting, R.id.name_info_layout);
		forResult(setting, (UpdateUsernameActivity a) -> {
			// A "#" in the name is refused with the special-characters toast before the plain name
			// is saved.
			type(a, R.id.edit_update_username, "王#五");
			click(a, R.id.update_username_icon_save);
			assertEquals("您的名称含有特殊字符，请您重新输入！", ShadowToast.getTextOfLatestToast());
			type(a, R.id.edit_update_username, "王五");
			click(a, R.id.update_username_icon_save);
		});

		click(setting, R.id.birthday_info_layout);
		forResult(setting, (UpdateBirthdayActivity a) -> {
			click(a, R.id.birthday_layout);
			View picker = popup();
			// From the stored birthday: year +2, month −2 (5 to 3), day +9 (1 to 10), which is the
			// birthday the checks below expect.
			drag(picker, R.id.year, 2);
			drag(picker, R.id.month, -2);
			drag(picker, R.id.day, 9);
			screenWindow(picker, "p5-birthday-picker");
			picker.findViewById(R.id.text_ok).performClick();
			click(a, R.id.save_button);
		});

		click(setting, R.id.city_layout);
		forResult(setting, (UpdateCityActivity a) -> {
			click(a, R.id.rl_update_city_locate_city);
			View picker = popup();
			drag(picker, R.id.province, 2);
			drag(picker, R.id.city, 1);
			screenWindow(picker, "p5-city-picker");
			picker.findViewById(R.id.text_ok).performClick();
			click(a, R.id.update_city_icon_save);
		});

		click(setting, R.id.mobile_layout);
		forResult(setting, (UpdateMobileActivity a) -> {
			// A 7-digit number is refused with the toast, and the 11-digit one is saved.
			type(a, R.id.edit_update_mobile, "1391234");
			click(a, R.id.update_mobile_icon_save);
			assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
			type(a, R.id.edit_update_mobile, "13912345678");
			click(a, R.id.update_mobile_icon_save);
		});
		// The settings screen shows all four new fields, and the store has name, birthday and
		// city. The phone is checked only locally, through the re-login below.
		assertTrue(screen(setting, "p5-setting").contains("[王五] [城市] [广东省-广州市] [生日] [1992-03-10] [预约电话] [13912345678]"));
		com.sytedor.server.Store.User user = server.store().user(1);
		assertEquals("王五 1992-03-10 广东省-广州市", user.userName + " " + user.birthday + " " + user.city);

		// Log out and in again with the same account: the appointment phone stays; another account drops it.
		click(setting, R.id.logout_btn);
		waitFor(setting::isFinishing);
		// After logging out and in as the same user, the settings screen still shows the
		// appointment phone set above.
		MainActivity back = login(next(setting), "13800000001", "123456");
		click(back, R.id.iv_icon_setting);
		SettingActivity again = next(back);
		assertEquals("13912345678", text(again, R.id.mobile_text));
		// A login as user 2 from a screen opened with login_source "exit" leaves no appointTel in
		// the config preferences.
		login(start(LoginActivity.class, new Intent().putExtra("login_source", "exit")), "13800000002", "654321");
		assertNull(app().getSharedPreferences("config", Context.MODE_PRIVATE).getString("appointTel", null));
	}

	// Job 5: the birthday picker opens on an empty birthday at today's date, and its days follow the birthday's
	// month: from the 15th of February 16 days on come round to the 3rd; a 31st moved to February is the 28th.
	@Test
	public void birthdayPickerOpensOnAnyBirthdayAndKeepsToTheMonth() throws Exception {
		UpdateBirthdayActivity empty = start(UpdateBirthdayActivity.class,
				new Intent(app(), UpdateBirthdayActivity.class).putExtra("birthday", ""));
		click(empty, R.id.birthday_layout);
		// Confirming without a drag writes today's date in the yyyy-MM-dd form that the assert
		// formats.
		popup().findViewById(R.id.text_ok).performClick();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
				text(empty, R.id.birthday_text));

		UpdateBirthdayActivity a = start(UpdateBirthdayActivity.class,
				new Intent(app(), UpdateBirthdayActivity.class).putExtra("birthday", "1990-02-15"));
		click(a, R.id.birthday_layout);
		// That February has 28 days, so 15 + 16 = 31 wraps round to 31 − 28 = 3.
		drag(popup(), R.id.day, 16);
		popup().findViewById(R.id.text_ok).performClick();
		assertEquals("1990-02-03", text(a, R.id.birthday_text));
		click(a, R.id.birthday_layout);
		// In the month before, the day can reach 3 + 28 = 31. Moving back to February clamps 31 to
		// 28.
		drag(popup(), R.id.month, -1);
		drag(popup(), R.id.day, 28);
		drag(popup(), R.id.month, 1);
		popup().findViewById(R.id.text_ok).performClick();
		assertEquals("1990-02-28", text(a, R.id.birthday_text));
	}

	// Job 5: the head photo from the gallery and from the camera, cropped, uploaded and shown.
	@Test
	public void headPhotoIsPickedCroppedAndUploaded() throws Exception {
		// External storage is reported as mounted for the photo paths.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		loginAs(1, "13800000001", "123456");
		MainActivity main = meTab();
		ImageView head = (ImageView) main.findViewById(R.id.civ_head_portrait);
		// The photo the server had is loaded first, so that it can't land over the new one.
		waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(head) == null);
		head.performClick();
		screenWindow(popup(), "p5-photo-menu");
		popup().findViewById(R.id.btn_pick_photo).performClick();
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picked = new File(app().getCacheDir(), "picked.jpg");
		writeJpeg(picked, Color.RED);
		// The gallery result carries the file URI, and crop() then expects the crop request for
		// that same file.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		crop(main, picked);
		waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// (125, 125) is the centre of the 250×250 cropped bitmap. A strongly red pixel there shows
		// the new photo is the one displayed.
		int shown = ((android.graphics.drawable.BitmapDrawable) head.getDrawable()).getBitmap().getPixel(125, 125);
		assertTrue(Color.red(shown) > 200 && Color.green(shown) < 50);
		screen(main, "p5-photo-uploaded");
		String first = server.store().user(1).headPhoto;
		assertFalse(first.equals("head_1"));

		head.performClick();
		popup().findViewById(R.id.btn_take_photo).performClick();
		IntentForResult take = shadowOf(main).getNextStartedActivityForResult();
		// The camera request names its output file in EXTRA_OUTPUT. The test writes a blue JPEG
		// there and returns RESULT_OK with no data, so the app has to read the file it named.
		File shot = new File(((Uri) take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shot.getParentFile().mkdirs();
		writeJpeg(shot, Color.BLUE);
		shadowOf(main).receiveResult(take.intent, Activity.RESULT_OK, null);
		// Clearing the toasts keeps the wait below from matching the first upload's toast.
		ShadowToast.reset();
		crop(main, shot);
		waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(first.equals(server.store().user(1).headPhoto));
	}

	static void writeJpeg(File file, int color) throws Exception {
		// Writes a 400×300 image of one colour at JPEG quality 90.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** Plays the system's crop screen: it gets the image's URI and returns a 250x250 bitmap as "data". */
	static void crop(Activity main, File expected) throws Exception {
		IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop request must point at the picked or shot file.
		assertEquals(expected.getPath(), crop.intent.getData().getPath());
		Bitmap image;
		try (FileInputStream in = new FileInputStream(expected)) {
			image = BitmapFactory.decodeStream(in);
		}
		// The decoded file is scaled with filtering to the 250×250 bitmap that the "data" extra
		// returns.
		Intent result = new Intent().putExtra("data", Bitmap.createScaledBitmap(image, 250, 250, true));
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, result);
	}

	// Job 6: the "me" tab: user info, card, message and comment counts, the call dialog and each entry it opens.
	@Test
	public void meTabShowsCountsAndOpensItsEntries() throws Exception {
		MainActivity guest = main("myfragment", 2);
		// A guest sees "未登录", and any entry that needs a login opens the login screen.
		assertEquals("未登录", text(guest, R.id.tv_goto_user_message));
		click(guest, R.id.tv_consumption_history);
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		loginAs(3, "13800000003", "111111");
		MainActivity noCards = meTab();
		assertEquals("用户0003", text(noCards, R.id.tv_goto_user_message));
		settle();
		// User 3 has no cards, so card management opens the empty-card screen.
		click(noCards, R.id.tv_huiyuankaguanli);
		assertTrue(next(noCards) instanceof EmptyVipActivity);

		loginAs(1, "13800000001", "123456");
		MainActivity main = meTab();
		waitFor(() -> main.findViewById(R.id.tv_message_count).getVisibility() == View.VISIBLE);
		// The screen text starts with the tab title, the message count, the name and the entries,
		// including a waiting count of 1.
		assertTrue(screen(main, "p6-me").startsWith("[我的] [2] [张三] [消费记录] [我的评价] [待评价] [1] "));
		click(main, R.id.tv_kefudianhua);
		// The call dialog shows the number, and its positive button starts a tel: URI with it.
		assertEquals("4000000000", shadowOf(dialog()).getMessage());
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
		List<Class<?>> opened = new ArrayList<Class<?>>();
		// Each entry is clicked from the same main screen, and the screen it opens is recorded in
		// order. The resource entry name of the id becomes the screenshot's name.
		for (int id : new int[] {R.id.iv_icon_setting, R.id.iv_message, R.id.tv_consumption_history,
				R.id.tv_history_comment, R.id.tv_comment_wait, R.id.tv_collect, R.id.tv_huiyuankaguanli,
				R.id.tv_about_as, R.id.tv_cooperation}) {
			click(main, id);
			Activity screen = next(main);
			idle(300);
			screen(screen, "p6-" + main.getResources().getResourceEntryName(id));
			opened.add(screen.getClass());
		}
		assertEquals(Arrays.asList(SettingActivity.class, MessageActivity.class, HistoryConsumerActivity.class,
				MyHistoryCommentActivity.class, MyWaitCommentActivity.class, CollectActivity.class, MyVipActivity.class,
				AboutUsActivity.class, CooperationActivity.class), opened);
	}

	// Job 7: about us (rating, website, feedback with its length check), cooperation's call dialog, a banner's web page.
	@Test
	public void aboutUsFeedbackCooperationAndWebPage() throws Exception {
		loginAs(1, "13800000001", "123456");
		AboutUsActivity about = start(AboutUsActivity.class, new Intent());
		click(about, R.id.aboutus_gradequdao_re);
		// The rating entry opens the store page for the app's package through a market: URI.
		assertEquals("market://details?id=com.sytedor.longchaohealthbank", shadowOf(about).getNextStartedActivity().getDataString());
		click(about, R.id.aboutus_longlian_tv);
		assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
		click(about, R.id.aboutus_feedback_re);
		FeedbackActivity feedback = next(about);
		type(feedback, R.id.feedback_input_et, " 好 ");
		click(feedback, R.id.fankui_submit_btn);
		assertEquals("字数有点少哦^_^", ShadowToast.getTextOfLatestToast());
		// new char[251] holds 251 NUL chars, and replace turns each one into "好".
		type(feedback, R.id.feedback_input_et, new String(new char[251]).replace('\0', '好'));
		click(feedback, R.id.fankui_submit_btn);
		assertEquals("字数要在300字以内哦^_^", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedback_input_et, "预约很方便，希望多开几家店");
		click(feedback, R.id.fankui_submit_btn);
		waitFor(feedback::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The store's feedback list must hold exactly the accepted text.
		assertEquals(Arrays.asList("预约很方便，希望多开几家店"), server.store().feedback);

		CooperationActivity cooperation = start(CooperationActivity.class, new Intent());
		click(cooperation, R.id.hezuo_call_btn);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("tel:4001234567", shadowOf(cooperation).getNextStartedActivity().getDataString());

		// Tab 1 has the banner. Its first page opens the web screen with the banner's title and a
		// URL ending in its page path.
		MainActivity main = main("myfragment", 1);
		ViewPager banner = (ViewPager) main.findViewById(R.id.vip_banner_pager);
		waitFor(() -> banner.getAdapter() != null);
		idle(100);
		banner.getChildAt(0).performClick();
		WebActivity web = next(main);
		assertEquals("新店开业,全场八折", text(web, R.id.web_title));
		assertTrue(shadowOf((WebView) web.findViewById(R.id.cweb)).getLastLoadedUrl().endsWith("/page/ad_131"));
		click(web, R.id.back_title_iv);
		// The web screen's back button starts the main screen on tab 1.
		assertEquals(1, shadowOf(web).getNextStartedActivity().getIntExtra("myfragment", 0));
	}

	// Job 8: the version check at start: nothing when equal; "later" closes the dialog; "update" downloads and installs.
	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main("startup", true);
		settle();
		// With equal versions, the extra idle gives a check time to show a dialog before asserting
		// that none appeared.
		idle(500);
		assertNull(dialog());

		server.setVersionNum("1.1");
		main("startup", true);
		waitFor(() -> dialog() != null);
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());

		// Clearing the shadow's dialogs lets the wait below see only a dialog from this startup,
		// not the closed one.
		ShadowAlertDialog.reset();
		MainActivity main = main("startup", true);
		waitFor(() -> dialog() != null);
		assertEquals("发现新版本:1.1", shadowOf(dialog()).getTitle());
		screenWindow(dialog().getWindow().getDecorView(), "p8-update");
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		// The download is complete once the install intent is started for a result. dialog() then
		// returns the progress dialog, the latest one shown.
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		screenWindow(dialog().getWindow().getDecorView(), "p8-progress");
		Intent install = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(new File(com.sytedor.config.ApiUrls.appDataDir, "update.apk"), apk);
		// The file must be complete: 8192 bytes at appDataDir/update.apk.
		assertEquals(8192, apk.length());
	}
}
