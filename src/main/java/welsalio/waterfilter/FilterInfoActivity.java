/*
 * Offers fitting help for each filter type. For two of the types, a video page opens in whatever
 * app handles ACTION_VIEW when a network is up, and a local instructions activity opens when it is
 * not. The anti-bacteria type always opens its local activity. Returning from a local activity
 * plays the reverse slide.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

public class FilterInfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filterinfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_filterinfo, menu);
		return true;
	}

	public void OnClickFitOptima(View view)
	{
		if(isOnline())
		{
			String strURL = "http://www.youtube.com/watch?v=JNoa2RTZXRE";
			Uri uri = Uri.parse(strURL);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));			
		}
		else
		{
			Intent intent = new Intent(this, FilterfitOptimaActivity.class);
			// The result of the child activity is never read; onActivityResult only plays the
			// return animation.
			startActivityForResult(intent , 500);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
		}
	}

	public void OnClickFitEvolve(View view)
	{
		if(isOnline())
		{
			String strURL = "http://www.youtube.com/watch?v=bvQozTl6bxI";
			Uri uri = Uri.parse(strURL);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		else
		{
			Intent intent = new Intent(this, FilterFitEvolveActivity.class);
			startActivityForResult(intent , 500);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
		}
	}
	
	public void OnClickFitAntibac(View view)
	{
		Intent intent = new Intent(this, FilterFitAntibacActivity.class);
		startActivityForResult(intent , 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);		
	}
	
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A null NetworkInfo means there is no active network, while a connection that is still
	    // being set up counts as online, so the video may open before data can flow.
	    return netInfo != null && netInfo.isConnectedOrConnecting();	    
	}
	
}
