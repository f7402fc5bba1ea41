/*
 * Help screen offering replacement filters, filter information and the filter log. The replacement
 * path first refuses if airplane mode is on, because location cannot be determined. It then
 * decides whether the user is in the UK. The registered mobile network's country is checked first.
 * Failing that, every location provider's last cached fix is reverse-geocoded. UK users get
 * ListMobileActivity; others are sent to a web page in an outside app. Screens opened for a result
 * come back through onActivityResult, which only plays the reverse slide animation.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class RevisitApp2Activity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revisitapp2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_revisitapp2, menu);
		return true;
	}

	public void OnClickReplacement(View v)
	{
	    boolean bIsInAirplaneMode = isAirplaneModeOn(this);
		if (bIsInAirplaneMode == true)
		{
			ShowMessage("Water Filter", "Flight mode is active, we cannot determine your location");
		}
		else
		{
			OnClickReplacement2();
		}
	}

	/**
	 * Split from OnClickReplacement so the airplane-mode check always runs before any location
	 * lookup.
	 */
	public void OnClickReplacement2()
	{
		boolean bIsInUK = IsInUK();
		if (bIsInUK == true)
		{
			Intent list = new Intent(this, ListMobileActivity.class);
			startActivityForResult(list, 500);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		else
		{
			// Outside the UK, ACTION_VIEW hands this address to whatever app handles web links.
			String strURL = "http://www.filterbrand.example/brands.php";
			Uri webpage = Uri.parse(strURL);
			Intent outside = new Intent(Intent.ACTION_VIEW, webpage);
			startActivity(outside);
		}
	}

	public void OnClickWhichFilter(View v)
	{
		Intent filterInfo = new Intent(this, FilterInfoActivity.class);
		startActivityForResult(filterInfo, 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void OnClickLog(View v)
	{
		Intent log = new Intent(this, LogActivity.class);
		startActivityForResult(log, 500);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	// Locationey stuff

	public boolean IsInUK()
	{
		// Stays false unless a match is found; every match returns early.
		boolean bReturn = false;

		if (PhoneIsInUK() == false)
		{
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());
			List<String> matchingProviders = lm.getAllProviders();
			// Only cached fixes are used; no new location is requested, so providers with no fix
			// are skipped.
			for (String provider : matchingProviders)
			{
				Location location = lm.getLastKnownLocation(provider);
				if (location != null)
				{
					try
					{
						// Asks for at most one address for the fix.
						List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
						if (addresses.size() > 0)
						{
							Address addrTemp = addresses.get(0);
							String strTemp = addrTemp.getCountryCode();
							// Either country code, or the English country name, counts as the UK.
							if ("GB".equals(strTemp))
							{
								return true;
							}
							else if ("UK".equals(strTemp))
							{
								return true;
							}
							strTemp = addrTemp.getCountryName();
							if ("United Kingdom".equals(strTemp))
							{
								return true;
							}
						}
					}
					catch (IOException e1)
					{
						// A geocoder failure only skips this provider; the loop goes on to the
						// next one.
						e1.printStackTrace();
					}
				}
			}
		}
		else
		{
			return true;
		}
		return bReturn;
	}

	public boolean PhoneIsInUK()
	{
		boolean bReturn = false;
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null)
		{
			//GSM phones - get location from the network provider (registered mobile network)
			String strCountryCode = tm.getNetworkCountryIso();
			if (strCountryCode.equalsIgnoreCase("gb") == true)
			{
				bReturn = true;
			}
			else if (strCountryCode.equalsIgnoreCase("uk") == true)
			{
				bReturn = true;
			}
		}
		return bReturn;
	}


	public boolean isAirplaneModeOn(Context context)
	{
		// Settings.Global only exists above API 16 (JELLY_BEAN), so older systems read the setting
		// from Settings.System. In both cases a missing setting defaults to 0, read as off.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
		{
		    return Settings.System.getInt(context.getContentResolver(),
		                Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		}
		else
		{
			return Settings.Global.getInt(context.getContentResolver(),
	                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		}
	}

    public void ShowMessage(String strTitle, String strMessage)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RevisitApp2Activity.this);

        alertDialogBuilder.setTitle(strTitle)
        .setMessage(strMessage).setIcon(android.R.drawable.ic_dialog_alert)
        .setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        })
        .show();
    }

}
