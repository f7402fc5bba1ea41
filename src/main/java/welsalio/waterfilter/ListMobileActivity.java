/*
 * Shows the store names in a list whose rows MobileArrayAdapter builds from this array; the screen
 * itself reacts to no row clicks and starts nothing.
 */
package welsalio.waterfilter;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;

import welsalio.waterfilter.adaptor.MobileArrayAdapter;

/**
 * The UK stores that sell replacement filters, one row each. MobileArrayAdapter holds the logos
 * and links by position, in this order.
 */
public class ListMobileActivity extends ListActivity
{
	/**
	 * The adapter's row count follows this array's length: eight names give eight rows, Amazon at
	 * position 0 and Wilko at 7.
	 */
	static final String[] STORES = new String[] {
		"Amazon", "Argos", "Asda", "Dunelm", "QD", "Robert Dyas", "Tesco", "Wilko"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_mobile);
		setListAdapter(new MobileArrayAdapter(this, STORES));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_list_mobile, menu);
		return true;
	}
}
