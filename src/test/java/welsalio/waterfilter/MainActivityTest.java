/*
 * Checks MainActivity's two ways of starting: with a stored renewal date it shows that date and
 * stays, and without one it opens FilterTypeActivity at once.
 */
package welsalio.waterfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void showsStoredRenewalDateReadOnly()
	{
		CAquaCalendar.getInstance(RuntimeEnvironment.getApplication());
		CAquaCalendar.SetRenewalDate(new GregorianCalendar(2027, Calendar.MARCH, 5).getTime());

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		TextView date = (TextView) main.findViewById(R.id.edtFilterChangeDate);
		// The date is shown as dd/MM/yyyy, so 5 March 2027 reads 05/03/2027, in a disabled field
		// the user cannot edit.
		assertEquals("05/03/2027", date.getText().toString());
		assertFalse(date.isEnabled());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void withoutRenewalDateGoesStraightToFilterSetup()
	{
		// No date is stored in this test, so setup starts during creation.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(FilterTypeActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
