package welsalio.waterfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void launcherShowsSplashThenOpensHomeAfterTwoSeconds() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("welsalio.waterfilter");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		long start = System.currentTimeMillis();
		assertNull(shadowOf(splash).getNextStartedActivity());

		Intent next = null;
		while (next == null && System.currentTimeMillis() - start < 10000)
		{
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(next);
		assertTrue(System.currentTimeMillis() - start >= 1900);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
