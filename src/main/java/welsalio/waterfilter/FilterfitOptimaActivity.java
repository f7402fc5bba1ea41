/*
 * Shows a fixed layout of Aqua Optima fitting instructions with a matching options menu; it has no
 * state and starts no other screen.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Offline fitting instructions for the Aqua Optima filter, opened by FilterInfoActivity.
 */
public class FilterfitOptimaActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filterfit_optima);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_filterfit_optima, menu);
		// True keeps the inflated menu displayed; false would suppress it.
		return true;
	}
}
