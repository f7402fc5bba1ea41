/*
 * Shows a fixed layout of Anti-Bacteria fitting instructions with its own options menu; it keeps
 * no state and starts no other screen.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Fitting instructions for the Anti-Bacteria filter, which FilterInfoActivity always opens.
 */
public class FilterFitAntibacActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filterfit_antibac);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_filterfit_antibac, menu);
		// Returning true lets the inflated menu be displayed; false would hide it.
		return true;
	}
}
