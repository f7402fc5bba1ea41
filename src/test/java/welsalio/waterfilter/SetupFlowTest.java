/*
 * Walks the setup and reminder screens, with DeviceCalendarProvider registered as the device
 * calendar so the app's reminder events can be read back through events(). next() turns each
 * started intent, extras included, into the following activity, so a chain of clicks runs as on a
 * device. Dates come from date() and daysFromToday() at local midnight, and results are checked in
 * the calendar, in CLogging's log and in CAquaCalendar's stored dates.
 */
package welsalio.waterfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calendar.DeviceCalendarProvider;

/** Filter type, life, change date, reminders in the device calendar, and reset. */
@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest
{
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp()
	{
		// Registered before every test under CalendarContract.AUTHORITY, so calendar inserts,
		// queries and deletes from the app and from the tests all reach this provider.
		Robolectric.setupContentProvider(DeviceCalendarProvider.class, CalendarContract.AUTHORITY);
	}

	/** Builds the activity that the given one started last, from the intent it started. */
	@SuppressWarnings("unchecked")
	private static Activity next(Activity from)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		try
		{
			// A class that cannot be loaded fails the test as an AssertionError instead of a
			// checked exception.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** "title@yyyy-MM-dd HH:mm-HH:mm" for each event in the stand-in calendar. */
	private List<String> events()
	{
		// The year is a long, 31,536,000,000 ms, which would overflow int; the window reaches four
		// such years either side of now, and events outside it are not listed.
		long now = System.currentTimeMillis(), year = 365L * 24 * 3600 * 1000;
		Cursor cur = CalendarContract.Instances.query(app.getContentResolver(),
				new String[] { "title", "begin", "end" }, now - 4 * year, now + 4 * year);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm"), hour = new SimpleDateFormat("HH:mm");
		List<String> list = new ArrayList<>();
		while (cur.moveToNext())
			list.add(cur.getString(0) + "@" + day.format(new Date(cur.getLong(1))) + "-" + hour.format(new Date(cur.getLong(2))));
		return list;
	}

	private static Date date(int year, int month, int day)
	{
		return new GregorianCalendar(year, month, day).getTime();
	}

	private static Date daysFromToday(int days)
	{
		Calendar cal = new GregorianCalendar();
		// Keeps today's date at 00:00:00; milliseconds need their own set because this call leaves
		// them untouched. Adding 10 then gives midnight ten days ahead.
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	@Test
	public void wholeSetupAddsRemindersLogsChangeAndReturnsHome()
	{
		Activity type = next(Robolectric.setupActivity(MainActivity.class));
		type.findViewById(R.id.cmdEvolve).performClick();
		Activity life = next(type);
		life.findViewById(R.id.cmd60Day).performClick();
		Activity change = next(life);
		((DatePicker) change.findViewById(R.id.datePicker1)).updateDate(2027, Calendar.JANUARY, 20);
		// For Evolve with a 60-day life changed on 20 January 2027, 11 days to the end of January,
		// 28 in February and 21 in March put renewal on 21 March.
		change.findViewById(R.id.cmdSelectDate).performClick();
		Activity revisit = next(change);
		revisit.findViewById(R.id.cmdStart).performClick();

		assertEquals(MainActivity.class.getName(), shadowOf(revisit).getNextStartedActivity().getComponent().getClassName());
		// Reminders run from 12:00 to 13:00 on the renewal day, the day before and seven days
		// before, in the order they were inserted.
		assertEquals(List.of(
				"Change Aqua Optima Water Filter today@2027-03-21 12:00-13:00",
				"Change Aqua Optima Water Filter tomorrow@2027-03-20 12:00-13:00",
				"Change Aqua Optima Water Filter in 7 days@2027-03-14 12:00-13:00"), events());
		assertArrayEquals(new String[] { "2027-01-20~Evolve~60" }, CLogging.GetLog());
		assertEquals(date(2027, Calendar.MARCH, 21), CAquaCalendar.GetRenewalDate());
	}

	@Test
	public void startAddsOnlyTickedRemindersAndReplacesEarlierOnes()
	{
		ContentValues other = new ContentValues();
		other.put(CalendarContract.Events.TITLE, "Dentist");
		other.put(CalendarContract.Events.DTSTART, date(2027, Calendar.FEBRUARY, 1).getTime());
		other.put(CalendarContract.Events.DTEND, date(2027, Calendar.FEBRUARY, 1).getTime() + 3600000);
		app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, other);
		CAquaCalendar.getInstance(app);
		CAquaCalendar.SetFilterType("Aqua Optima");
		CAquaCalendar.SetFilterLife(30);
		CAquaCalendar.SetLastChangedDate(date(2027, Calendar.JANUARY, 10));
		CAquaCalendar.SetRenewalDate(date(2027, Calendar.FEBRUARY, 9));

		// Each run builds a new screen and clicks the week and due-day boxes, leaving only the
		// day-before reminder on 8 February, one day before the 9 February renewal. After two runs
		// there is still one such event, and the Dentist event is kept.
		for (int run = 0; run < 2; run++)
		{
			RevisitAppActivity revisit = Robolectric.setupActivity(RevisitAppActivity.class);
			revisit.findViewById(R.id.chkWeek).performClick();
			revisit.findViewById(R.id.chkDue).performClick();
			revisit.findViewById(R.id.cmdStart).performClick();
		}
		assertEquals(List.of("Dentist@2027-02-01 00:00-01:00",
				"Change Aqua Optima Water Filter tomorrow@2027-02-08 12:00-13:00"), events());
	}

	@Test
	public void filterTypeDecidesPictureNinetyDayButtonAndNextScreen()
	{
		int[] buttons = { R.id.cmdOptima, R.id.cmdEvolve };
		int[] pictures = { R.drawable.filter_aquaoptima, R.drawable.filter_evolve };
		for (int i = 0; i < 2; i++)
		{
			FilterTypeActivity type = Robolectric.setupActivity(FilterTypeActivity.class);
			type.findViewById(buttons[i]).performClick();
			Activity life = next(type);
			assertEquals(FilterLifeActivity.class, life.getClass());
			ImageView picture = (ImageView) life.findViewById(R.id.cmdFilterType);
			assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
			// Only Evolve, the second button, shows the 90-day button.
			assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, life.findViewById(R.id.cmd90).getVisibility());
		}

		FilterTypeActivity type = Robolectric.setupActivity(FilterTypeActivity.class);
		// Anti-Bacteria skips the life screen, and its type is stored with a fixed life of 90
		// days.
		type.findViewById(R.id.cmdAntibac).performClick();
		assertEquals(FilterChangeActivity.class, next(type).getClass());
		assertEquals("Anti-Bacteria", CAquaCalendar.GetFilterType());
		assertEquals(90, CAquaCalendar.GetFilterLife());
	}

	@Test
	public void remindersScreenShowsDaysLeftCountingTodayAndDueDate()
	{
		CAquaCalendar.getInstance(app);
		Date renewal = daysFromToday(10);
		CAquaCalendar.SetRenewalDate(renewal);
		RevisitAppActivity revisit = Robolectric.setupActivity(RevisitAppActivity.class);
		// A renewal at midnight ten days ahead shows 10 days left, and the due date appears as
		// dd/MM/yyyy.
		assertEquals("10", ((TextView) revisit.findViewById(R.id.edtDaysRemaining)).getText().toString());
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(renewal),
				((TextView) revisit.findViewById(R.id.edtFilterChange)).getText().toString());
	}

	@Test
	public void resetClearsRemindersAndDatesThenStartsSetupAgain()
	{
		CAquaCalendar.getInstance(app);
		CAquaCalendar.SetLastChangedDate(date(2027, Calendar.JANUARY, 10));
		CAquaCalendar.SetRenewalDate(date(2027, Calendar.FEBRUARY, 9));
		CAquaCalendar.AddCalendarEvent(date(2027, Calendar.FEBRUARY, 9), app.getString(R.string.MESSAGE_CHANGE_TODAY));
		ContentValues untitled = new ContentValues();
		untitled.put(CalendarContract.Events.DTSTART, date(2027, Calendar.FEBRUARY, 1).getTime());
		untitled.put(CalendarContract.Events.DTEND, date(2027, Calendar.FEBRUARY, 1).getTime() + 3600000);
		app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, untitled);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);

		main.findViewById(R.id.cmdReset).performClick();
		// Reset removed the app's change-today reminder but kept the untitled event, whose title
		// reads as null; both stored dates are cleared and setup starts again.
		assertEquals(List.of("null@2027-02-01 00:00-01:00"), events());
		assertEquals(null, CAquaCalendar.GetRenewalDate());
		assertEquals(null, CAquaCalendar.GetLastChangedDate());
		assertEquals(FilterTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
