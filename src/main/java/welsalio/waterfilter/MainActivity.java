/*
 * Drives the app's main screen around the filter renewal date kept by CAquaCalendar. On creation
 * it reads that date. If none is stored it sends the user to FilterTypeActivity to choose a
 * filter; otherwise it shows the date read-only as dd/MM/yyyy. Reset clears the stored values and
 * reopens that chooser. Info opens RevisitApp2Activity. Results from that screen are used only to
 * play the return slide animation.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity
{
	CAquaCalendar m_calendar;
	Button cmdInformation;
	Button cmdReset;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Obtains the CAquaCalendar instance before its static getters are called below.
		m_calendar = CAquaCalendar.getInstance(this);

		Date dtRenewal = CAquaCalendar.GetRenewalDate();

		// A null date means no renewal is stored, so the filter chooser is shown instead.
		if (dtRenewal == null)
		{
			Intent filterType = new Intent(this, FilterTypeActivity.class);
			filterType.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(filterType);
			overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}
		else
		{
			TextView edtFilter = (TextView) findViewById(R.id.edtFilterChangeDate);
			String str = new SimpleDateFormat("dd/MM/yyyy").format(dtRenewal);
			edtFilter.setText(str);
			// Disabled so the date is display-only.
			edtFilter.setEnabled(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	public void OnClickInfo(View v)
	{
		Intent revisit = new Intent(this, RevisitApp2Activity.class);
		startActivityForResult(revisit, 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void OnClickReset(View v)
	{
		// Clears everything plus the renewal and last-changed dates, so the chooser starts from an
		// empty record.
		CAquaCalendar.ClearAll();
		CAquaCalendar.ClearRenewalDate();
		CAquaCalendar.ClearLastChangedDate();
		Intent filterType = new Intent(this, FilterTypeActivity.class);
		filterType.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(filterType);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		// Request code and result are ignored; only the reverse slide is played on return.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
