/*
 * Shows a static layout and its options menu; it has no actions or state of its own.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class FilterFitActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filterfit);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_filterfit, menu);
		return true;
	}
}
