/*
 * First step of the setup flow: the chosen filter type is saved to preferences as the text of its
 * string resource, and the user moves on to FilterLifeActivity to pick a life. The anti-bacteria
 * type is the exception: it gets a fixed 90 day life and goes straight to FilterChangeActivity.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

public class FilterTypeActivity extends Activity {

	CAquaCalendar m_calendar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtertype);
		m_calendar = CAquaCalendar.getInstance(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_filtertype, menu);
		return true;
	}

	public void OnClickOptima(View view)
	{
		// Cache the filter type
		CAquaCalendar.SetFilterType( getString(R.string.AQUA_FILTERTYPE_OPTIMA));
		
		Intent intent = new Intent(this, FilterLifeActivity.class);
		startActivityForResult(intent , 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
	}

	public void OnClickEvolve(View view)
	{
		// Cache the filter type
		CAquaCalendar.SetFilterType( getString(R.string.AQUA_FILTERTYPE_EVOLVE));
		
		Intent intent = new Intent(this, FilterLifeActivity.class);
		startActivityForResult(intent , 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
	}
	
	public void OnClickAntibac(View view)
	{
		// Cache the filter type
		CAquaCalendar.SetFilterType( getString(R.string.AQUA_FILTERTYPE_ANTIBAC));
		
		// Set the filter life to 90 days
		CAquaCalendar.SetFilterLife(90);
		
		// Go to the change date activity as we can't choose the filter life
		Intent intent = new Intent(this, FilterChangeActivity.class);
		startActivityForResult(intent , 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every child activity started here returns through this method, which only plays the
		// slide-back animation and ignores the request and result codes.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);		
	}
}
