/*
 * Fills the log through CLogging, opens LogActivity and checks row text, the Edit/Done toggle that
 * shows or hides every row's delete button, and that a delete also removes the stored entry.
 */
package welsalio.waterfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter change log. */
@RunWith(RobolectricTestRunner.class)
public class LogTest
{
	/**
	 * A new row view is built on every call, so checks after a click see the adapter's current
	 * state and not a stale view.
	 */
	private static View row(ListView list, int position)
	{
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void logListsEntriesAndDeletesThemInEditMode()
	{
		CLogging.getInstance(RuntimeEnvironment.getApplication());
		// Calendar months count from zero: 10 is November, shown as 03 Nov 2026, and 0 is January.
		CLogging.AddToLog(new GregorianCalendar(2026, 10, 3).getTime(), "Aqua Optima", 30);
		CLogging.AddToLog(new GregorianCalendar(2027, 0, 20).getTime(), "Evolve", 60);
		LogActivity log = Robolectric.setupActivity(LogActivity.class);
		ListView list = log.getListView();
		Button mode = (Button) log.findViewById(R.id.cmdMode);

		assertEquals("03 Nov 2026: Aqua Optima 30 day", ((TextView) row(list, 0).findViewById(R.id.edtText)).getText().toString());
		assertEquals("Edit", mode.getText().toString());
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.cmdDelete).getVisibility());

		mode.performClick();
		assertEquals("Done", mode.getText().toString());
		View delete = row(list, 0).findViewById(R.id.cmdDelete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Stored entries read date~type~life, as in 2027-01-20~Evolve~60; after row 0 is deleted,
		// the Evolve entry moves up to row 0.
		assertArrayEquals(new String[] { "2027-01-20~Evolve~60" }, CLogging.GetLog());
		assertEquals("20 Jan 2027: Evolve 60 day", ((TextView) row(list, 0).findViewById(R.id.edtText)).getText().toString());

		mode.performClick();
		assertEquals("Edit", mode.getText().toString());
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.cmdDelete).getVisibility());
	}

	@Test
	public void emptyLogOpensWithNoRows()
	{
		LogActivity log = Robolectric.setupActivity(LogActivity.class);
		assertEquals(0, log.getListView().getAdapter().getCount());
	}
}
