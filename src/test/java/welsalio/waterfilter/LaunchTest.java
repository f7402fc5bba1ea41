/*
 * Checks the launch path: the package's launch intent opens SplashActivity, which starts
 * MainActivity after a real delay and finishes itself, and which starts nothing while it is left
 * or once it is closed.
 */
package welsalio.waterfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	/** The activity that the given one starts within ten seconds, or null. */
	private static Intent nextStarted(Activity from) throws InterruptedException
	{
		// Polls every 50 ms of real time, for up to 10000 ms, because the splash starts the next
		// screen only after its delay; null means nothing came.
		long start = System.currentTimeMillis();
		Intent next = shadowOf(from).getNextStartedActivity();
		while (next == null && System.currentTimeMillis() - start < 10000)
		{
			Thread.sleep(50);
			next = shadowOf(from).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void launcherShowsSplashThenOpensHomeAfterTwoSeconds() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("welsalio.waterfilter");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		long start = System.currentTimeMillis();
		assertNull(shadowOf(splash).getNextStartedActivity());

		Intent next = nextStarted(splash);
		assertNotNull(next);
		// At least 1900 ms must pass, leaving 100 ms of slack below the two-second wait.
		assertTrue(System.currentTimeMillis() - start >= 1900);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashWaitsWhileLeftAndOpensNothingOnceClosed() throws Exception
	{
		// One splash is only paused and stopped and the other is closed with Back and destroyed,
		// both before its delay ends.
		ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
		ActivityController<SplashActivity> closed = Robolectric.buildActivity(SplashActivity.class).setup();
		closed.get().onBackPressed();
		closed.pause().stop().destroy();

		// 2500 ms is past the two-second delay; the left splash starts MainActivity only after it
		// is restarted and resumed.
		Thread.sleep(2500);
		assertNull(shadowOf(left.get()).getNextStartedActivity());
		assertNull(shadowOf(closed.get()).getNextStartedActivity());
		left.restart().resume();
		assertEquals(MainActivity.class.getName(), nextStarted(left.get()).getComponent().getClassName());
	}
}
