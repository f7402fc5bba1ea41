package welsalio.waterfilter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Only shows its layout and menu. Unlike SplashActivity, it starts no timer and opens no other
 * activity.
 */
public class SplashActivity2 extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash_activity2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_splash_activity2, menu);
		return true;
	}

}
