package welsalio.waterfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity
{
	private long ms=0;
	private long splashTime = 2000;
	private volatile boolean splashActive = true;
	private volatile boolean paused=false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.activity_splash);
		
		// Start timer to splash screen
		Thread mythread = new Thread() 
		{			
			@Override
			public void run() {
				try {
					// Counts in 100 ms ticks, so 20 unpaused ticks reach splashTime. Clearing
					// splashActive (when the screen is destroyed) ends the wait without opening
					// the main activity.
					while (splashActive && ms < splashTime) {					
						if(!paused)
					    	ms=ms+100;
						sleep(100);
					}
				} 
				catch(Exception e) {}
				finally {
					// Start the main activity and close the splash screen
					Intent intent = new Intent(SplashActivity.this, MainActivity.class);
					// This is in finally so the main activity starts even if the sleep is
					// interrupted.
					if (splashActive) {
						startActivity(intent);
						finish();
					}
				}
			}
		};
		
		mythread.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		paused = false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		splashActive = false;
	}
	
}
