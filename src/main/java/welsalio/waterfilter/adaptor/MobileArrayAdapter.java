package welsalio.waterfilter.adaptor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import welsalio.waterfilter.R;

/**
 * One row per store. A row position indexes strLogos, strShopURL and strStoreURL, so the three
 * arrays must keep the same order and length.
 */
public class MobileArrayAdapter extends ArrayAdapter<String>
{
	//====================================================================================
	// Class members
	//====================================================================================

	private final Context context;
	private final String[] values;
	
	// Logos 	
	private final String[] strLogos = 
		{
			"amazon_shadow", "argos_shadow", "asda_shadow", "dunelm_shadow",
			"qd_shadow", "robert_dyas_shadow", "tesco_shadow", "wilko_shadow"
		};
	
	// Shop URL
	private final String[] strShopURL = 
		{
			"http://www.amazon.co.uk/s/ref=nb_sb_noss_1?url=search-alias%3Daps&field-keywords=Aqua+Optima",
			"http://www.argos.co.uk/static/ArgosPromo3/includeName/aqua-optima-shop-home.htm",
			"http://direct.asda.com/on/demandware.store/Sites-ASDA-Site/default/Search-Show?q=Aqua+Optima",
			"http://www.dunelm-mill.com/search/?query=Aqua+Optima",
			"http://www.qdstores.co.uk/search-results?searchvalue=aqua+optima",
			"http://www.robertdyas.co.uk/catalogsearch/result/?q=aqua+optima",
			"http://www.tesco.com/direct/search-results/results.page?catId=4294967294&searchquery=Aqua+Optima&SrchId=4294967294&_requestid=891590",
			"http://www.wilko.com/search?q=Aqua+Optima&mobi_stop=true"
		};
	
	
	// Store locator URL
	private final String[] strStoreURL = 
	{
		"",		// No store locator available for Amazon
		"http://www.argos.co.uk/webapp/wcs/stores/servlet/ArgosStoreLocatorMain?storeId=10151&GiftMode=Reset&action=ArgosStoreLocatorMain%3FlangId%3D110&langId=110&ddkey=http:ISALTMStockAvailability",
		"",		// No store locator available for Asda
		"http://www.dunelm-mill.com/stores/",
		"http://www.qdstores.co.uk/static/store-finder.html",
		"http://www.robertdyas.co.uk/findastore.php", 
		"", 	// No store locator available for Tesco online
		"http://www.wilko.com/page/store"		
	};		
	
	
	
	//====================================================================================
	// Constructor
	//====================================================================================
	
	public MobileArrayAdapter(Context context, String[] values)
	{
		super(context, R.layout.listitem_store, values);
		this.context = context;
		this.values = values;
	}
	
	
	
	//====================================================================================
	// Event handler - Shop Online in a browser
	//====================================================================================
	
	private View.OnClickListener OnClickShopOnline = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
	    	int iIndex;
	    	
	    	// Retrieve the index from the control's tag
	    	ImageButton cmd = (ImageButton)v.findViewById(R.id.cmdShopOnline);
			// v is the clicked button, and findViewById on a view returns that view itself when
			// the ID matches. The tag is the row position set in getView.
			iIndex = (Integer) cmd.getTag();
			
			// Get URL string
			String strURL =  strShopURL[iIndex];
			
			// Open the URL in a browser
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));            
			context.startActivity(i);
	    }
	};	
	
	
	
	//====================================================================================
	// Event handler - Store locator, in a browser
	//====================================================================================
	
	
	private View.OnClickListener OnClickStoreLocator = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
	    	int iIndex;
	    	
	    	// Retrieve the index from the control's tag
	    	ImageButton cmd = (ImageButton)v.findViewById(R.id.cmdStoreLocator);
			// The tag holds the row position. Rows whose strStoreURL entry is empty have this
			// button hidden in getView.
			iIndex = (Integer) cmd.getTag();

			// Get URL string
			String strURL =  strStoreURL[iIndex];
			
			// Open the URL in a browser
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));            
			context.startActivity(i);
	    }
	};	
	
	
	
	//====================================================================================
	// getView()
	//====================================================================================
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		System.out.println("MobileArrayAdaptor::getView()");

		System.out.format("MobileArrayAdaptor::getView() position:%d", position);
		   
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // A fresh row is inflated on every call and convertView is not reused, so listeners and
	    // tags never carry over from another row.
	    View rowView = inflater.inflate(R.layout.listitem_store, parent, false);
	    
	    // Positions past the end of the store arrays get no logo.
	    if (position >=0 && position < strLogos.length)
	    {
		    String strLogo = strLogos[position];
		   
			// Get the ID for the logo icon
			ImageView logo = (ImageView)rowView.findViewById(R.id.imgStoreLogo);
			Resources res = context.getResources();
			// Logo names must match drawable resource names; getIdentifier returns 0 when none
			// does.
			int resID = res.getIdentifier(strLogo , "drawable", context.getPackageName());
			logo.setImageResource(resID);	
		}

		
	    // Add handler for the shopping cart button
	    ImageButton cmd = (ImageButton)rowView.findViewById(R.id.cmdShopOnline);
	    cmd.setOnClickListener(OnClickShopOnline);
	    // The position is stored boxed as an Integer, which the click handlers cast back to index
	    // the URL arrays.
	    cmd.setTag(position);
   
	    // Add handler for the store locator button
	    cmd = (ImageButton)rowView.findViewById(R.id.cmdStoreLocator);
	    cmd.setOnClickListener(OnClickStoreLocator);
	    cmd.setTag(position);
	    
	    // Hide the button if there is no locator for this store
	    if (position >=0 && position < this.strStoreURL.length)
	    {
	    	String strStoreURL = this.strStoreURL[position];
	    	// INVISIBLE rather than GONE keeps the button's space, so the rows line up.
	    	if (strStoreURL.length() == 0)
	    		cmd.setVisibility(View.INVISIBLE);
	    	else	
	    		cmd.setVisibility(View.VISIBLE);
	    }
	    

	    return rowView;
	    }
	}
