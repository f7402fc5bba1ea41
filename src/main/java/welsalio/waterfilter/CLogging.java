package welsalio.waterfilter;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps the change log as one string in the "AquaOptima_" preferences, with entries joined by
 * commas. Call getInstance first to set the context.
 */
public class CLogging {
	
	private static Context m_Context;
	private static String AQUA_LOGPREFIX = "AquaOptima_";
	private static String LOGGING_CHANGELOG = "ChangeLog";
	private static String LOGGING_FIELDSEP = "~";
	private static String LOGGING_ENTRYSEP = ",";
	private static String LOGGING_OPTIMA = "O";
	private static String LOGGING_EVOLVE = "E";
	private static String LOGGING_ANTIBAC = "A";

	//Initialize as null
	private static CLogging instance = null;
 
	//Protected constructor to restrict instantiation of the class from other classes.
	protected CLogging()
	{
		// Do nothing
	}
 
	//Static method to create instance of Singleton class
	public static CLogging getInstance(Context context)
	{
		//Check if the object is already constructed. If constructed then return the already constructed object
		if (instance == null)
		{
			instance = new CLogging();
		}
 
		m_Context = context;
		return instance;
	}

	public static void AddToLog( Date dtDate, String strType, int nLife)
	{
	

		SharedPreferences prefs = m_Context.getSharedPreferences(AQUA_LOGPREFIX, Context.MODE_PRIVATE);

		// Get prior logging entries 
		String strLogEntries = prefs.getString( LOGGING_CHANGELOG, "");
	
		// Calculate new entry
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd"); 
		String strDate = formatter.format(dtDate);
		// An entry looks like yyyy-MM-dd~Evolve~60. A type containing "~" or "," would break the
		// split in GetLog.
		String strEntry = String.format("%s%s%s%s%d", strDate, LOGGING_FIELDSEP, strType, LOGGING_FIELDSEP, nLife); 

		// Does an entry already exist?
		if (strLogEntries.length() > 0) 

		{
			strLogEntries = strLogEntries.concat(LOGGING_ENTRYSEP);		// If so we need to add an entry separator
		}

		strLogEntries = strLogEntries.concat( strEntry);				// We need to add the entry

		// Store the updated log
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LOGGING_CHANGELOG, strLogEntries);
		editor.commit();
	}

	public static String[] GetLog()
	{
		SharedPreferences prefs = m_Context.getSharedPreferences(AQUA_LOGPREFIX, Context.MODE_PRIVATE);

		// Retrieve log entries and split so that each entry if separated
		String strLogEntries = prefs.getString( LOGGING_CHANGELOG, "");
		// An empty log has no entries; split would give one blank entry that no row can show.
		if (strLogEntries.length() == 0)
			return new String[0];
		String strLog[] = strLogEntries.split(LOGGING_ENTRYSEP);
		return strLog;
	}

	/**
	 * Replaces the whole log. Empty strings are skipped so no doubled separators are written.
	 */
	public static void StoreLog( ArrayList<String> arrLog)
	{
		// Rebuild the log excluding the blank entries
		String strLogEntries = "";
		for (String strEntry: arrLog) 
		{
			if (strEntry.length() > 0)
			{
				if (strLogEntries.length() > 0) 
				{
					strLogEntries = strLogEntries.concat(LOGGING_ENTRYSEP);		// If so we need to add an entry separator
				}
				strLogEntries = strLogEntries.concat( strEntry);				// We need to add the entry
			}
		}

		// Save the log
		SharedPreferences prefs = m_Context.getSharedPreferences(AQUA_LOGPREFIX, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LOGGING_CHANGELOG, strLogEntries);
		editor.commit();
	}
}
