/*
 * Renders each log entry string as one list row and deletes entries on request. Each entry holds
 * "~"-separated fields: a date in yyyy-MM-dd form, a type and a life in days. These are recombined
 * into a caption such as "dd MMM yyyy: type life day". arrValues is the same list LogActivity
 * built, so a delete changes the shared data. The remaining entries are then written back through
 * CLogging.StoreLog and the list is redrawn.
 */
package welsalio.waterfilter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LogAdapter extends ArrayAdapter
{
    private final Context context;
    private String[] values;
    ArrayList<String> arrValues;
	private CLogging m_logging;
	/**
	 * Set by LogActivity; when true, getView shows each row's delete button.
	 */
	public boolean bEditState;

    public LogAdapter(Context context, ArrayList<String> values)
    {
        super(context, R.layout.listitem_log, values);
        this.context = context;
        this.arrValues = values;
	    m_logging = CLogging.getInstance(context);
    }

	/**
	 * Counts the live list, so the row count drops as soon as an entry is removed.
	 */
	@Override
	public int getCount()
	{
		return arrValues.size();
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.listitem_log, parent, false);

	    String strLogEntry = arrValues.get(position);
	    System.out.format("LogAdapter::getView() logentry:%s", strLogEntry);
		// Each entry needs at least three fields; index 0, 1 and 2 are read below.
		String[] arrTemp = strLogEntry.split("~");

		Date dtTemp = null;
		String strTemp = arrTemp[0];
		try
		{
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			dtTemp = dateFormat.parse(strTemp);
		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}

		// The month name comes from the device's default locale, unlike the parse above, which is
		// fixed to English.
		String strDate = new SimpleDateFormat("dd MMM yyyy").format(dtTemp);
		String strType = arrTemp[1];
		String strLife = arrTemp[2];
		String strCaption = String.format("%s: %s %s day", strDate, strType, strLife);
	    TextView edtText = (TextView) rowView.findViewById(R.id.edtText);
	    edtText.setText(strCaption);

		Button cmdDelete = (Button)rowView.findViewById(R.id.cmdDelete);
		// The tag lets the single shared listener find which entry this row shows.
		cmdDelete.setTag(position);
		cmdDelete.setOnClickListener(OnClickDelete);
		cmdDelete.getBackground().setColorFilter(Color.rgb(192, 16, 16), PorterDuff.Mode.MULTIPLY);
		// INVISIBLE rather than GONE keeps the button's space, so rows keep the same layout in
		// both modes.
		if (bEditState == true)
		{
			cmdDelete.setVisibility(Button.VISIBLE);
		}
		else
		{
			cmdDelete.setVisibility(Button.INVISIBLE);
		}

	    return rowView;
    }

	private View.OnClickListener OnClickDelete = new View.OnClickListener()
	{
		@Override public void onClick(View v)
		{
			Button button = (Button) v.findViewById(R.id.cmdDelete);
			// Unboxing to int makes the next call remove by index rather than by matching value.
			int position = (Integer)button.getTag();
			arrValues.remove(position);
			arrValues.trimToSize();
			// Persists the whole remaining list, not just the removal.
			CLogging.StoreLog(arrValues);
			// The redraw re-tags every row, so tags match the shifted indices after a delete.
			notifyDataSetChanged();
		};
	};

	private void UpdateArray()
	{
		values = null;
		values = new String [arrValues.size()];
		arrValues.toArray(values);
	}
}
