package com.sytedor.longchaohealthbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytedor.server.BackendServer;
import com.sytedor.util.StringUtil;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the backend replacement runs in-process on a free port, and ApiUrls points at it
 * (system property api.base, read when ApiUrls is first used). Its state goes back to the seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BackendTest.WaitingClock.class)
public abstract class BackendTest {

	/**
	 * Robolectric's SystemClock.sleep moves the test's clock on at once, so the VIP tab's banner thread
	 * (a 5 s sleep in a loop) would run the clock away and flood the main looper. Here a sleep off the main
	 * thread waits until the test's clock has moved on by that much; a thread of an earlier test (the
	 * clock went back) waits for good.
	 */
	@Implements(value = SystemClock.class, isInAndroidSdk = false)
	public static class WaitingClock extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			// On the main thread the clock keeps Robolectric's behaviour and moves on at once.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				ShadowPausedSystemClock.sleep(millis);
				return;
			}
			long start = uptimeMillis();
			// This polls every 5 ms while the test moves the clock on.
			while (uptimeMillis() < start + millis) {
				LockSupport.parkNanos(5000000);
				// A clock behind start means a new test reset it. The thread then parks without a
				// timeout.
				while (uptimeMillis() < start) {
					LockSupport.park();
				}
			}
		}
	}

	static final BackendServer server;

	static {
		try {
			// Port 0 picks a free port. One server is shared by every test in the JVM.
			server = BackendServer.start(0, "stubs/server/seed.json");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// This must be set before ApiUrls is first used, hence the static block.
		System.setProperty("api.base", "http://127.0.0.1:" + server.port() + "/");
	}

	@Before
	public void resetBackend() throws Exception {
		// Every test starts from the seed data.
		server.reset();
	}

	/** Runs the main looper, where the server's replies are delivered, until the condition holds (10 s at most). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds with a 20 ms sleep give about 10 s.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// A real sleep lets the server's threads answer.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Runs the main looper until every request the app has sent is answered and its reply handled. */
	static void settle() throws InterruptedException {
		waitFor(() -> {
			int[] inFlight = {0};
			// The filter never returns true, so cancelAll only counts the queued requests and
			// cancels none.
			MyApp.getRequestQueue().cancelAll(request -> ++inFlight[0] < 0);
			return inFlight[0] == 0;
		});
	}

	/** Lets the app's delayed tasks run. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		// setup takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** Starts the activity that the given one asked for, with its intent, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// get, not peek: each started intent is taken once, so the next call sees the one after
		// it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("nothing was started by " + from);
		}
		return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Runs the pay plug-in the activity started for a result and hands its answer back, as the system would. */
	static void payPlugin(Activity from) throws Exception {
		IntentForResult request;
		// Other activities started for a result are skipped until the pay plug-in's request comes.
		do {
			waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
			request = shadowOf(from).getNextStartedActivityForResult();
		} while (!request.intent.getComponent().getClassName().equals(PayActivity.class.getName()));
		Activity plugin = start(PayActivity.class, request.intent);
		shadowOf(from).receiveResult(request.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
	}

	/** What LoginResponseCallback stores for a logged-in user. */
	static void loginAs(int userId, String mobile, String password) {
		Context context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the values are there before any activity reads them.
		context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
				.putInt("userID", userId).putString("mobile", mobile)
				.putString("password", StringUtil.md5(password)).commit();
	}

	/** Prints the texts a screen shows and saves a picture of it as target/screens/NAME.png; returns the texts. */
	static String screen(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
		// A screen not yet laid out has zero size, and a zero-sized bitmap cannot be created.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/screens/" + name + ".png");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		return texts.toString();
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A hidden view and everything under it is skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
