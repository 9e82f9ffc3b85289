package com.sytedor.longchaohealthbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the manifest's launcher, the guide on a first launch, then the main screen with its three tabs.
 * Run alone (README) it is also the way to start the app here: it prints each screen and saves its picture.
 */
public class StartTest extends BackendTest {

	static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.sytedor.longchaohealthbank");
		Activity welcome = start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		screen(welcome, "1-welcome");
		idle(3000);
		return next(welcome);
	}

	@Test
	public void firstLaunchShowsTheGuideThenTheMainScreen() throws Exception {
		Activity guide = launch();
		assertTrue(guide instanceof SplishActivity);
		screen(guide, "2-guide");
		ViewPager pager = (ViewPager) guide.findViewById(R.id.sp_guide_pager);
		pager.setCurrentItem(3);
		screen(guide, "3-guide-last-page");
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		MainActivity main = next(guide);
		settle();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.bottom_tabs);
		assertEquals(3, tabs.getChildCount());
		screen(main, "4-main-nearby");
		tabs.getChildAt(1).performClick();
		idle(100);
		assertTrue(screen(main, "5-main-vip").contains("会员"));
		tabs.getChildAt(2).performClick();
		idle(100);
		screen(main, "6-main-me");

		Activity later = launch();
		assertTrue(later instanceof MainActivity);

		// Leaving the welcome screen before its 3 seconds are up opens nothing afterwards.
		ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
		while (shadowOf(left.get()).getNextStartedActivity() != null) {
			// drops what the screens before it started
		}
		left.pause().stop().destroy();
		idle(3000);
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}
}
