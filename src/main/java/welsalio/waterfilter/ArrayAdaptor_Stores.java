/*
 * Fills a list with one row per store, each row a freshly inflated listitem_store view whose
 * ImageView shows a drawable looked up by name from STORE_LOGOS at that row's position. The
 * adapter's values only set how many rows there are, so every position must stay below the three
 * logo names.
 */
package welsalio.waterfilter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class ArrayAdaptor_Stores extends ArrayAdapter<String>{

	static final String[] STORE_LOGOS = new String[] {
		"amazon_shadow",
		"argos_shadow",
		"asda_shadow"
	};

	static final String[] SHOP_URLS = new String[] {
		"http://www.amazon.co.uk/",
		"http://www.argos.co.uk/",
		"http://www.asda.co.uk/"
	};
	
	private final Context context;
	private final String[] values;

	public ArrayAdaptor_Stores(Context context, String[] values) {
		super(context, R.layout.layout_stores, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {      
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.listitem_store, parent, false);
	
		ImageView objLogo = (ImageView) rowView.findViewById(R.id.imgStoreLogo);

		// Apply store logo
		String strIconName = ArrayAdaptor_Stores.STORE_LOGOS[position];
		
		// Find logo resource
		Resources res = this.context.getResources(); 
		// The drawable is found by its name at run time rather than through a compiled R.drawable
		// constant, and getIdentifier returns 0 when no drawable has that name.
		int resID = res.getIdentifier(strIconName, "drawable", this.context.getPackageName());
		objLogo.setImageResource(resID);

		return rowView;
	}
}
