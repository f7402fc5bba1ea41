package welsalio.waterfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity
{
	private long ms=0;
	private long splashTime = 2000;
	private boolean splashActive = true;
	private boolean paused=false;
	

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
					// splashActive ends the wait early.
					while (splashActive && ms < splashTime) {					
						if(!paused)
					    	ms=ms+100;
						sleep(100);
					}
				} 
				catch(Exception e) {}
				finally {
					// Start the main activity
					Intent intent = new Intent(SplashActivity.this, MainActivity.class);
					// This is in finally so the main activity starts even if the sleep is
					// interrupted.
					startActivity(intent);				}
			}
		};
		
		mythread.start();
	}
	
}
