/*
 * Second step of the setup flow: shows the picture for the stored filter type and lets the user
 * pick a 30, 60 or 90 day life, which is saved before moving on to FilterChangeActivity. The 90
 * day choice is shown only for the AQUA_FILTERTYPE_EVOLVE type.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class FilterLifeActivity extends Activity {

	CAquaCalendar m_aquacalendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filterlife);
		// Must come before GetFilterType, which reads through the preferences that this call
		// binds.
		m_aquacalendar = CAquaCalendar.getInstance(this);
		
		// Display an image for the selected filter type
		ImageView imgType = (ImageView)findViewById(R.id.cmdFilterType);

		String strFilterType = CAquaCalendar.GetFilterType();
		
		// The stored type is compared with the same string resources that FilterTypeActivity
		// saved, so changing only one side leaves no match and the layout's own image stays.
		if(strFilterType.equals(getString(R.string.AQUA_FILTERTYPE_OPTIMA)))
		{
			imgType.setImageResource(R.drawable.filter_aquaoptima);
		}

		if(strFilterType.equals(getString(R.string.AQUA_FILTERTYPE_EVOLVE)))
		{
			imgType.setImageResource(R.drawable.filter_evolve);
		}

		if(strFilterType.equals(getString(R.string.AQUA_FILTERTYPE_ANTIBAC)))
		{
			imgType.setImageResource(R.drawable.filter_antibac);
		}
		
		// Hide/display the 90 day button?
		ImageButton btn90 = (ImageButton)findViewById(R.id.cmd90);
	
		if(strFilterType.equals(getString(R.string.AQUA_FILTERTYPE_EVOLVE)))
		{
			btn90.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE keeps the button's space in the layout, so the other buttons do not move.
			btn90.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_filterlife, menu);
		return true;
	}

	public void OnClick30(View view)
	{
		// The life is committed before the next screen starts, because FilterChangeActivity reads
		// it when a date is picked.
		CAquaCalendar.SetFilterLife( 30);
		Intent intent = new Intent(this, FilterChangeActivity.class);
		startActivityForResult(intent , 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
	}

	public void OnClick60(View view)
	{
		CAquaCalendar.SetFilterLife( 60);		
		Intent intent = new Intent(this, FilterChangeActivity.class);
		startActivityForResult(intent , 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
	}
		
	public void OnClick90(View view)
	{
		CAquaCalendar.SetFilterLife( 90);
		Intent intent = new Intent(this, FilterChangeActivity.class);
		startActivityForResult(intent , 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);		
	}
}
