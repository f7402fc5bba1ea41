/*
 * Takes the day the filter was changed from a date picker and stores it, along with a renewal date
 * computed from the filter life saved by the earlier screens. It then moves on to
 * RevisitAppActivity with a slide animation.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;

import java.util.Date;

public class FilterChangeActivity extends Activity {

	CAquaCalendar m_aquacalendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filterchange);
		// Called for its side effect of binding CAquaCalendar's static preferences to this
		// activity before the click handler uses them.
		m_aquacalendar = CAquaCalendar.getInstance(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_filterchange, menu);
		return true;
	}

	public void OnClickSelectDate(View view)
	{
	
		DatePicker pickerDue = (DatePicker)findViewById(R.id.datePicker1);

		// The Date constructor takes years since 1900 and a 0-based month, which
		// DatePicker.getMonth already returns; the resulting time is local midnight.
		Date dtChanged = new Date(pickerDue.getYear() - 1900, pickerDue.getMonth(), pickerDue.getDayOfMonth());
		
		// Store the change date
		CAquaCalendar.SetLastChangedDate(dtChanged);
	
		// Calculate the renewal date from the change date and the filter life
		int nDays = CAquaCalendar.GetFilterLife();
		Date dtDue = CAquaCalendar.CalcRenewalDate( dtChanged, nDays );
		CAquaCalendar.SetRenewalDate(dtDue);

		// Proceed to the revisit app activity
		Intent intent = new Intent(this, RevisitAppActivity.class);
		startActivityForResult(intent , 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);		
	}
}
