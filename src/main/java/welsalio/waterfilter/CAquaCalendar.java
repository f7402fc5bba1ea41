/*
 * Keeps the filter-change schedule in a private SharedPreferences file and mirrors it into the
 * device calendar. getInstance must run first: it stores the context, the preferences and one
 * shared editor in static fields that every other static method uses, and each call replaces them
 * with the newest caller's. Dates are stored as yyyy-MM-dd strings, and the renewal date is the
 * change date plus the filter life in days. ClearAll deletes matching calendar events and then
 * drops the stored renewal date, while AddCalendarEvent inserts one-hour events through raw
 * calendar URIs on old platform levels and through CalendarContract otherwise.
 */
package welsalio.waterfilter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CAquaCalendar {
	/**
	 * Context of the latest getInstance caller, used both for the preferences and for the calendar
	 * content resolver.
	 */
	private static Context m_Context;
	private static SharedPreferences m_prefs;
	/**
	 * One editor is shared by all the setters, and each setter commits at once, so writes are
	 * saved synchronously in the order they are made.
	 */
	private static SharedPreferences.Editor m_editor;
	private static String AQUA_ORIGINDATE = "10/4/2013";
	private static String FILTER_IMAGE_EVOLVE = "filter_evolve.png";
	private static String FILTER_IMAGE_ANTIBAC = "filter_antibac.png";
	private static String FILTER_IMAGE_OPTIMA = "filter_aquaoptima.png";


	/**
	 * Serves both as the preferences file name and as the prefix of the reminder keys built by
	 * GetDueReminder and SetDueReminder.
	 */
	private static String AQUA_PREFIX = "AquaOptima_";
	private static String AQUA_FIRSTRUNDATE = "FirstRunDate";
	private static String AQUA_CHANGEDATE = "ChangeDate";
	private static String AQUA_RENEWALDATE = "RenewalDate";
	private static String AQUA_FILTERTYPE = "FilterType";
	private static String AQUA_FILTERTYPE_OPTIMA = "Aqua Optima";
	private static String AQUA_FILTERTYPE_EVOLVE = "Evolve";
	private static String AQUA_FILTERTYPE_ANTIBAC = "Anti-Bacteria";
	private static String AQUA_FILTERLIFE = "FilterLife";
	private static String AQUA_REMINDER_DUE = "ReminderDue";
	private static String AQUA_REMINDER_DAY = "ReminderDay";
	private static String AQUA_REMINDER_WEEK = "ReminderWeek";
	/**
	 * ClearAll looks for this substring in event titles to decide which calendar events to delete.
	 */
	private static String AQUA_OPTIMA = "Aqua Optima";
	private static String AQUA_CALENDAR_TITLE = "Change Filter";
	private static String AQUA_CALENDAR_WEEK = "Change Aqua Optima Water Filter in 7 days";
	private static String AQUA_CALENDAR_TOMORROW = "Change Aqua Optima Water Filter tomorrow";
	private static String AQUA_CALENDAR_TODAY = "Change Aqua Optima Water Filter today";
	
	//Initialize as null
	private static CAquaCalendar instance = null;
 
	//Protected constructor to restrict instantiation of the class from other classes.
	protected CAquaCalendar()
	{
		// Do nothing
	}
 
	//Static method to create instance of Singleton class
	public static CAquaCalendar getInstance(Context context)
	{
		//Check if the object is already constructed. If constructed then return the already constructed object
		if (instance == null)
		{
			instance = new CAquaCalendar();
		}
 
		// This runs on every call, not only the first, so the singleton always works on the newest
		// context; a static method called before any getInstance would find m_prefs null.
		m_Context = context;
		// Open access to shared preferences
		m_prefs = m_Context.getSharedPreferences(AQUA_PREFIX, Context.MODE_PRIVATE);
		m_editor = m_prefs.edit() ;

		return instance;
	}

	public static Date GetTodaysDate()
	{
		Calendar cal = Calendar.getInstance();
		Date dtReturn = cal.getTime();
		return dtReturn;
	}

	public static Date GetLastChangedDate()
	{
		Date 	dtReturn	= null;
		// A missing value reads as the empty string, which parse rejects, so an unset or cleared
		// date returns null after the stack trace is printed.
		String	strTemp 	= m_prefs.getString( AQUA_CHANGEDATE, "");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try 
		{
			dtReturn = formatter.parse(strTemp);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		
		return dtReturn;
	}

	public static void SetLastChangedDate( Date dtChanged)
	{
		// Only the calendar day is kept, so the time of day in dtChanged is dropped and reading
		// the value back gives local midnight.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd"); 
		String strDate = formatter.format(dtChanged);
		m_editor.putString(AQUA_CHANGEDATE, strDate);
		m_editor.commit();
	}

	public static void ClearLastChangedDate()
	{
		// Putting null for a key removes it, so GetLastChangedDate afterwards returns null.
		m_editor.putString(AQUA_CHANGEDATE, null);
		m_editor.commit();
	}

	public static Date GetRenewalDate()
	{
		Date 	dtReturn	= null;
		// Uses the same format and the same null-on-missing behaviour as GetLastChangedDate.
		String	strTemp 	= m_prefs.getString( AQUA_RENEWALDATE, "");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try 
		{
			dtReturn = formatter.parse(strTemp);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		
		return dtReturn;
	}

	public static void SetRenewalDate( Date dtRenewal)
	{
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd"); 
		String strDate = formatter.format(dtRenewal);
		m_editor.putString(AQUA_RENEWALDATE, strDate);
		m_editor.commit();
	}

	public static void ClearRenewalDate()
	{
		m_editor.putString(AQUA_RENEWALDATE, null);
		m_editor.commit();
	}

	public static Date CalcRenewalDate( Date dtChanged, int nFilterLife)
	{
		Calendar 	c 			= Calendar.getInstance(); 
		c.setTime(dtChanged); 
		// Whole days are added through Calendar, which carries across month and year ends: the
		// 20th of a 31-day month plus 30 days gives the 19th of the next month.
		c.add(Calendar.DATE, nFilterLife);
		Date dtReturn = c.getTime();
		return dtReturn;
	}

	public static String GetFilterType()
	{
		// Returns the empty string when no type has been chosen; callers compare the result with
		// the filter type string resources.
		String strReturn = m_prefs.getString( AQUA_FILTERTYPE, "");
		return strReturn;
	}
	
	public static void SetFilterType( String strType)
	{
		m_editor.putString(AQUA_FILTERTYPE, strType);
		m_editor.commit();
	}
	
	public static int GetFilterLife()
	{
		// Defaults to 0 days when never set, which makes CalcRenewalDate return the change date
		// itself.
		int nReturn = m_prefs.getInt( AQUA_FILTERLIFE, 0);
		return nReturn;
	}

	public static void SetFilterLife( int nDays)
	{
		m_editor.putInt(AQUA_FILTERLIFE, nDays);
		m_editor.commit();
	}

	public static boolean GetDueReminder( String strReminder)
	{
		// The key is AQUA_PREFIX followed by strReminder, so reminders sit in the same file as the
		// other settings; a reminder that was never set reads as false.
		String strKey = String.format( "%s%s", AQUA_PREFIX, strReminder);
		boolean bReturn = m_prefs.getBoolean( strKey, false);
		return bReturn;
	}

	public static void SetDueReminder( String strReminder, boolean bEnabled)
	{
		String strKey = String.format( "%s%s", AQUA_PREFIX, strReminder);
		m_editor.putBoolean(strKey, bEnabled);
		m_editor.commit();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@SuppressLint("NewApi")
	public static void ClearAll()
	{
		// CalendarContract does not exist below API 14, so on those levels the events table is
		// queried through its raw content URI and scanned row by row.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH ) 
		{ 
			ContentResolver contentResolver = m_Context.getContentResolver();
			
			Cursor cursor = contentResolver.query(
					Uri.parse("content://com.android.calendar/events"), 
					null, 
					null, 
					null, 
					null); 

			while (cursor.moveToNext()) 
			{ 
				String strEventTitle = cursor.getString(cursor.getColumnIndex("title"));
				
				if(strEventTitle != null)
				{
					// This is a case-sensitive substring test, so any event whose title includes
					// AQUA_OPTIMA is deleted, whether or not this class created it.
					if(strEventTitle.contains( AQUA_OPTIMA))
					{
						String strEventID = cursor.getString(cursor.getColumnIndex("_id"));
							
						// The _id text is parsed as an int and widened to long before it is
						// appended to the events URI.
						long lID = Integer.parseInt(strEventID);
						Uri uriTemp = Uri.parse("content://com.android.calendar/events"); 
						Uri uri = ContentUris.withAppendedId( uriTemp, lID); 
						contentResolver.delete(uri, null, null);	
					}
				}
			} 
			cursor.close();
		}
		else
		{
			Calendar beginTime = Calendar.getInstance();
			// Instances can only be queried within a time window, so this window spans 1000 days
			// on either side of now; events outside it are not found.
			beginTime.add(Calendar.DAY_OF_MONTH, -1000);
			long startMillis = beginTime.getTimeInMillis();

			Calendar endTime = Calendar.getInstance();
			endTime.add(Calendar.DAY_OF_MONTH, 1000);
			long endMillis = endTime.getTimeInMillis();
				
			ContentResolver cr = m_Context.getContentResolver(); 
			
			// this will grab your calendar events from start time to end time
			
			String[] proj = new String[] {
					"_id",
					"title",
					"begin",
					"end",
					"eventLocation",
					"description",
					"event_id" };
			  
			Cursor cur = CalendarContract.Instances.query(cr, proj, startMillis, endMillis);
			
			if(cur.getCount() > 0)
			{
				while (cur.moveToNext()) 
				{
					// Indexes 1 and 6 follow the order of proj, giving title and event_id;
					// event_id is needed because the delete goes to the Events table, not to
					// Instances.
					String strTitle = cur.getString(1); // title
					String strEventID = cur.getString(6); 
					long lID = Integer.parseInt(strEventID);
					
					// Clear all Aqua Optima events
					if(strTitle != null && strTitle.contains( AQUA_OPTIMA))
					{
						Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, lID);
						cr.delete(uri, null, null);
					}
				}
			}
			cur.close();
		}
		
		// Clear the renewal date
		ClearRenewalDate();
	}

	public static void AddCalendarEvent( Date dtStart, String strTitle)
	{
		// At API 10 and below, raw column names are written to the events URI and the time of day
		// from dtStart is kept.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) 
		{
			Calendar beginTime = Calendar.getInstance();
			beginTime.setTime(dtStart);
			long startMillis = beginTime.getTimeInMillis();
			
			// endTime is the same Calendar object as beginTime, so startMillis must be read before
			// the hour is added.
			Calendar endTime = beginTime;
			endTime.add(Calendar.HOUR_OF_DAY, 1);		
			long endMillis = endTime.getTimeInMillis();
	
			ContentValues cvEvent = new ContentValues();
			cvEvent.put("calendar_id", 1);  // XXX this needs to be valid.
			cvEvent.put("title", strTitle);
			cvEvent.put("dtstart", startMillis );
			cvEvent.put("dtend", endMillis );
			ContentResolver cr = m_Context.getContentResolver();
			cr.insert(Uri.parse("content://com.android.calendar/events"), cvEvent);
		}
		else
		{

			// Both branches write to calendar ID 1.
			long calID = 1;
			long startMillis = 0; 
			long endMillis = 0; 
			Calendar beginTime = Calendar.getInstance();
			beginTime.setTime(dtStart);
			// The start is moved to 12:00 on dtStart's day and the event lasts one hour; the
			// provider requires EVENT_TIMEZONE on inserts, so the device's default zone is
			// supplied.
			beginTime.set(Calendar.HOUR_OF_DAY, 12 );
			beginTime.set(Calendar.MINUTE, 0 );
			startMillis = beginTime.getTimeInMillis();
			
			Calendar endTime = beginTime;
			endTime.add(Calendar.HOUR_OF_DAY, 1);		

			endMillis = endTime.getTimeInMillis();

			ContentResolver cr = m_Context.getContentResolver(); 
			ContentValues values = new ContentValues(); 
			
			values.put(CalendarContract.Events.DTSTART, startMillis); 
			values.put(CalendarContract.Events.DTEND, endMillis); 
			values.put(CalendarContract.Events.TITLE, strTitle); 
			values.put(CalendarContract.Events.CALENDAR_ID, calID); 
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID()); 
			cr.insert(CalendarContract.Events.CONTENT_URI, values); 
		}

	}
}
