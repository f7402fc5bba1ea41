/*
 * Shows the stored filter log as a list, with a button that switches between viewing and editing.
 * The static CLogging.GetLog supplies the entries, and LogAdapter renders them and handles
 * deletes. The adapter's public bEditState flag is the mode state shared by both classes.
 * UpdateEditButton must run after every change to the flag so the button's caption and tint match
 * it and the rows redraw.
 */
package welsalio.waterfilter;

import android.app.ListActivity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;

public class LogActivity extends ListActivity
{
	String arrLogEntries [];
	LogAdapter adapter;
	CLogging m_logging;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		System.out.println("LogActivity::onCreate()..");
		m_logging = CLogging.getInstance(this);
		arrLogEntries = CLogging.GetLog();
		// Copied into a real ArrayList because the adapter removes deleted entries from it, and
		// the fixed-size list from Arrays.asList would reject that.
		ArrayList<String> alLogEntries = new ArrayList<>(Arrays.asList(arrLogEntries));
		System.out.println("LogActivity::onCreate()..got log entries..");
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since a window feature cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_log);

		adapter = new LogAdapter(this, alLogEntries);
		setListAdapter(adapter);
		System.out.println("LogActivity::onCreate()..set adaptor..");

		// The screen always opens in view mode, whatever the flag held before.
		adapter.bEditState = false;
		UpdateEditButton();
		System.out.println("LogActivity:: ..completed onCreate()");
	}

	public void OnClickMode(View v)
	{
	    // Flips between view mode (false) and edit mode (true).
	    if (adapter.bEditState == false)
		{
		    adapter.bEditState = true;
	    }
	    else
	    {
		    adapter.bEditState = false;
	    }
		UpdateEditButton();
	}

	public void UpdateEditButton()
	{
		Button cmdMode = (Button)findViewById(R.id.cmdMode);
		if (adapter.bEditState == false)
		{
			// MULTIPLY tints the existing button background rather than replacing it: grey in view
			// mode, blue-grey in edit mode.
			cmdMode.getBackground().setColorFilter(Color.rgb(192, 192, 192), PorterDuff.Mode.MULTIPLY);
			cmdMode.setText("Edit");
			// Redrawing the rows makes getView re-read bEditState, so the delete buttons appear or
			// hide with the mode.
			adapter.notifyDataSetChanged();
		}
		else
		{
			cmdMode.getBackground().setColorFilter(Color.rgb(176, 176, 208), PorterDuff.Mode.MULTIPLY);
			cmdMode.setText("Done");
			adapter.notifyDataSetChanged();
		}
	}
}
