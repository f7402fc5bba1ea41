/*
 * Shows a fixed layout of Evolve fitting instructions and fills the options menu from its own
 * resource; it holds no state and opens nothing.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Offline fitting instructions for the Evolve filter, opened by FilterInfoActivity.
 */
public class FilterFitEvolveActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_fit_evolve);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_filter_fit_evolve, menu);
		// True makes the inflated menu visible to the user.
		return true;
	}
}
