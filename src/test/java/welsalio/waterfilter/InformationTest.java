/*
 * Drives the information screens under Robolectric: each test builds an activity, clicks a button
 * by id and reads what the click started through started(). The replacement tests steer the app's
 * country check with the network country, airplane mode, a last known location and a geocoder
 * shadow that always answers Great Britain. The rest check the store rows, the fitting screens'
 * pictures and each screen's Settings menu item.
 */
package welsalio.waterfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The information menu, replacements, store list, fitting screens and menus. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest
{
	/**
	 * Robolectric gives each test a new application, so settings changed through it do not carry
	 * into the next test.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** Stands in for the geocoding service: every position lies in Great Britain. */
	@Implements(Geocoder.class)
	public static class GreatBritainGeocoder
	{
		/**
		 * Takes the place of Geocoder.getFromLocation only in the test whose Config names this
		 * class; it ignores the coordinates and maxResults and always returns one UK address with
		 * country code GB.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
		{
			Address address = new Address(Locale.UK);
			address.setCountryCode("GB");
			return List.of(address);
		}
	}

	/** What the activity started last: a browser's address or an activity's class name. */
	private static String started(Activity from)
	{
		// Taking the intent removes it from the shadow's queue, so a second call with no new start
		// gives null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			return null;
		// A browser start is recognised by ACTION_VIEW and reported by its data string; an
		// explicit start is reported by its component's class name.
		return Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : intent.getComponent().getClassName();
	}

	private static String replacement()
	{
		// A fresh screen on every call makes the country check run again against whatever the test
		// has just set.
		RevisitApp2Activity info = Robolectric.setupActivity(RevisitApp2Activity.class);
		info.findViewById(R.id.cmdReplacement).performClick();
		return started(info);
	}

	private void setNetworkCountry(String country)
	{
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(country);
	}

	@Test
	public void informationMenuOpensReplacementWhichFilterAndLog()
	{
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Discards what MainActivity started during setup; with no renewal date stored it opens
		// filter setup on its own, which would otherwise be read here.
		started(main);
		main.findViewById(R.id.cmdInfo).performClick();
		assertEquals(RevisitApp2Activity.class.getName(), started(main));

		RevisitApp2Activity info = Robolectric.setupActivity(RevisitApp2Activity.class);
		info.findViewById(R.id.cmdWhichFilter).performClick();
		assertEquals(FilterInfoActivity.class.getName(), started(info));
		info.findViewById(R.id.cmdFilterLog).performClick();
		assertEquals(LogActivity.class.getName(), started(info));
	}

	@Test
	public void replacementOutsideTheUkOpensTheBrandPageAndInFlightModeOnlyAMessage()
	{
		// A French network with no known location counts as outside the UK, so the brand page
		// opens in a browser.
		setNetworkCountry("fr");
		assertEquals("http://www.filterbrand.example/brands.php", replacement());

		setNetworkCountry("gb");
		// Airplane mode with a UK network starts nothing and only shows an alert dialog; it is
		// switched on after the first call, so the French case ran online.
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		assertNull(replacement());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void replacementInTheUkByNetworkOpensTheStoreList()
	{
		setNetworkCountry("gb");
		assertEquals(ListMobileActivity.class.getName(), replacement());
	}

	@Test
	@Config(shadows = GreatBritainGeocoder.class)
	public void replacementInTheUkByLastKnownLocationOpensTheStoreList()
	{
		// The French network alone still gives the brand page; only after a last known network
		// location is stored does the geocoder shadow's GB answer send the same click to the store
		// list.
		setNetworkCountry("fr");
		assertEquals("http://www.filterbrand.example/brands.php", replacement());

		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(51.5);
		here.setLongitude(-0.1);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		assertEquals(ListMobileActivity.class.getName(), replacement());
	}

	@Test
	public void storeListShowsEightStoresWithLogosShopsAndLocators()
	{
		ListMobileActivity stores = Robolectric.setupActivity(ListMobileActivity.class);
		ListView list = stores.getListView();
		// One row for each of ListMobileActivity's eight store names.
		assertEquals(8, list.getAdapter().getCount());

		View amazon = list.getAdapter().getView(0, null, list);
		ImageView logo = (ImageView) amazon.findViewById(R.id.imgStoreLogo);
		assertEquals(R.drawable.amazon_shadow, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// Row 0, Amazon, hides its locator button, while row 7, Wilko, shows one; Amazon's shop
		// button opens a web page.
		assertEquals(View.INVISIBLE, amazon.findViewById(R.id.cmdStoreLocator).getVisibility());
		amazon.findViewById(R.id.cmdShopOnline).performClick();
		assertTrue(started(stores).startsWith("http://www.amazon.co.uk/"));

		View wilko = list.getAdapter().getView(7, null, list);
		assertEquals(View.VISIBLE, wilko.findViewById(R.id.cmdStoreLocator).getVisibility());
		wilko.findViewById(R.id.cmdStoreLocator).performClick();
		assertEquals("http://www.wilko.com/page/store", started(stores));
	}

	@Test
	public void whichFilterOpensVideosOnlineAndLocalScreensOffline()
	{
		FilterInfoActivity info = Robolectric.setupActivity(FilterInfoActivity.class);
		info.findViewById(R.id.cmdFitOptima).performClick();
		assertEquals("http://www.youtube.com/watch?v=JNoa2RTZXRE", started(info));
		info.findViewById(R.id.cmdFitEvolve).performClick();
		assertEquals("http://www.youtube.com/watch?v=bvQozTl6bxI", started(info));
		info.findViewById(R.id.cmdFitAntibac).performClick();
		assertEquals(FilterFitAntibacActivity.class.getName(), started(info));

		// With no active network the Optima and Evolve buttons switch from videos to the local
		// screens; the Anti-Bacteria button already opened its local screen while online.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		info.findViewById(R.id.cmdFitOptima).performClick();
		assertEquals(FilterfitOptimaActivity.class.getName(), started(info));
		info.findViewById(R.id.cmdFitEvolve).performClick();
		assertEquals(FilterFitEvolveActivity.class.getName(), started(info));
	}

	@Test
	public void fittingScreensShowTheirInstructions()
	{
		Class<?>[] screens = { FilterFitActivity.class, FilterfitOptimaActivity.class,
				FilterFitEvolveActivity.class, FilterFitAntibacActivity.class };
		// Entry i here is the drawable expected on screen i, so both arrays must stay in the same
		// order; each screen's content view is the ImageView itself.
		int[] pictures = { R.drawable.fit_aqua, R.drawable.fit_aofilter, R.drawable.fit_evolvefilter,
				R.drawable.how_to_fit_antibac };
		for (int i = 0; i < screens.length; i++)
		{
			Activity screen = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
			View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(pictures[i], shadowOf(((ImageView) content).getDrawable()).getCreatedFromResId());
		}
		// SplashActivity2 shows some content and starts no other screen during setup.
		Activity splash = Robolectric.setupActivity(SplashActivity2.class);
		assertNotNull(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0));
		assertNull(started(splash));
	}

	@Test
	public void everyScreensOptionsMenuInflates()
	{
		// A renewal date of today is stored first, so MainActivity stays put and screens that read
		// the date find one.
		CAquaCalendar.getInstance(app);
		CAquaCalendar.SetRenewalDate(CAquaCalendar.GetTodaysDate());
		Class<?>[] screens = { MainActivity.class, SplashActivity2.class, FilterTypeActivity.class,
				FilterLifeActivity.class, FilterChangeActivity.class, FilterFitActivity.class,
				FilterInfoActivity.class, RevisitAppActivity.class, RevisitApp2Activity.class,
				FilterfitOptimaActivity.class, FilterFitEvolveActivity.class, FilterFitAntibacActivity.class,
				ListMobileActivity.class };
		for (Class<?> screen : screens)
		{
			RoboMenu menu = new RoboMenu(app);
			assertTrue(Robolectric.setupActivity(screen.asSubclass(Activity.class)).onCreateOptionsMenu(menu));
			// The screen's simple name is the failure message, naming the screen that lacks the
			// Settings item.
			assertEquals(screen.getSimpleName(), "Settings", menu.findItem(R.id.menu_settings).getTitle());
		}
	}
}
