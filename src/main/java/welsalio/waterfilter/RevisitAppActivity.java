/*
 * Shows how many days are left until the stored filter renewal date, and lets the user record a
 * new filter with calendar reminders. onCreate reads the renewal date from the CAquaCalendar
 * instance and shows it in read-only fields. OnClickStart reads the last change date, filter type
 * and filter life, then calls ClearAll and computes the due date. It adds up to three reminder
 * events, chosen by the checkboxes, before logging the change, saving the new renewal date and
 * returning to MainActivity.
 */
package welsalio.waterfilter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class RevisitAppActivity extends Activity
{
	//============================================================================================
	// Class members
	//============================================================================================
	
	CAquaCalendar	m_calendar;
	CLogging		m_logging;
	
	
	
	//============================================================================================
	// onCreate()
	//============================================================================================
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_revisitapp);
		
		// Get database objects
		m_calendar = CAquaCalendar.getInstance(this);
		m_logging = CLogging.getInstance(this);
		
		
		
	    // Display the days left and the change date
	    EditText edtDaysRemaining = (EditText)findViewById(R.id.edtDaysRemaining);
	    EditText edtChangeDate = (EditText)findViewById(R.id.edtFilterChange);
	    
		// Days remaining
	    Date dtRenewal = m_calendar.GetRenewalDate();
	    int nDaysLeft = DaysToDate(dtRenewal);
	    String strTemp = String.format("%d", nDaysLeft);
	    edtDaysRemaining.setText(strTemp);
	    // Disabled so the fields only display the computed values and can't be edited.
	    edtDaysRemaining.setEnabled(false);
	    
	    // Due for change
	   	String strDate = new SimpleDateFormat("dd/MM/yyyy").format(dtRenewal);
	    edtChangeDate.setText(strDate);
	    edtChangeDate.setEnabled(false);
	    
		
		// Click the notification box by default
		CheckBox chkWeek = (CheckBox)findViewById(R.id.chkWeek);
		// All three reminders start selected; OnClickStart reads these boxes to decide which
		// events to add.
		chkWeek.setChecked(true);
	    CheckBox chkDay = (CheckBox)findViewById(R.id.chkDay);
	    chkDay.setChecked(true);
	    CheckBox chkDue = (CheckBox)findViewById(R.id.chkDue);
	    chkDue.setChecked(true);
	}

	
	
	
	//============================================================================================
	//	onCreateOptionsMenu()
	//============================================================================================

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_revisitapp, menu);
		return true;
	}

	
	
	
	//============================================================================================
	// OnClickStart()
	//============================================================================================
	
	public void OnClickStart(View view)
	{
		// Retrieve filter information
		Date dtChanged = m_calendar.GetLastChangedDate();
		String strType = m_calendar.GetFilterType();
		int nDays = m_calendar.GetFilterLife();
		
		// Clear existing alarms
		m_calendar.ClearAll();
			
		// Calculate future dates
		Calendar calChange = Calendar.getInstance();
		calChange.setTime(dtChanged);
		Date dtDue = m_calendar.CalcRenewalDate(dtChanged, nDays);
		
		Calendar calDue = calChange;
		// calDue is the same object as calChange, not a copy.
		calDue.roll(Calendar.DATE, nDays);
		// Replaces the rolled value, so calDue holds exactly the date returned by CalcRenewalDate.
		calDue.setTime(dtDue);
	
		// Clones keep the day-before and week-before offsets from moving calDue or each other.
		Calendar calDay = (Calendar)calDue.clone();
		Calendar calWeek = (Calendar)calDue.clone();
		
		String strTemp;
		Date dtTemp;
		
		// Day of change date
		strTemp =  getString(R.string.MESSAGE_CHANGE_TODAY);
		dtTemp = calDue.getTime();
		// Should we set an alert?			
		CheckBox chkDue = (CheckBox)findViewById(R.id.chkDue);
		// Events are added through m_calendar.AddCalendarEvent, not through this class's own
		// method of the same name.
		if (chkDue.isChecked() == true)
			m_calendar.AddCalendarEvent(dtTemp, strTemp);
		
		// Day before change date
		calDay.add(Calendar.DATE, -1);
		strTemp =  getString(R.string.MESSAGE_CHANGE_TOMORROW);
		dtTemp = calDay.getTime();
		// Should we set an alert?			
		CheckBox chkDay = (CheckBox)findViewById(R.id.chkDay);
		if (chkDay.isChecked() == true)
			m_calendar.AddCalendarEvent(dtTemp, strTemp);
			
		// Week before change date
		calWeek.add(Calendar.DATE, -1);
		// With the line above, seven one-day steps put calWeek seven days before the due date, so
		// a due date of the 15th gives the 8th.
		calWeek.add(Calendar.DATE, -1);
		calWeek.add(Calendar.DATE, -1);
		calWeek.add(Calendar.DATE, -1);
		calWeek.add(Calendar.DATE, -1);
		calWeek.add(Calendar.DATE, -1);
		calWeek.add(Calendar.DATE, -1);
		strTemp =  getString(R.string.MESSAGE_CHANGE_WEEK);
		dtTemp = calWeek.getTime();
		// Should we set an alert?
		CheckBox chkWeek = (CheckBox)findViewById(R.id.chkWeek);
		if (chkWeek.isChecked() == true)
			m_calendar.AddCalendarEvent(dtTemp, strTemp);
				
		
		// Save the filter change to the log
		m_logging.AddToLog(dtChanged, strType, nDays);	
		
		// Store the new due date in the database
		m_calendar.SetRenewalDate(dtDue);
		
		
		// Return to the main activity
		Intent i = new Intent(this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Passes SINGLE_TOP, which reuses MainActivity if it is already at the top of the task
		// instead of stacking a new copy.
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
		startActivity(i);
	}
	
	 
	
	
	//====================================================================
	// AddCalendarEvent()
	//====================================================================
	
	public void AddCalendarEvent(Date dtStart, String strTitle)	
	{
		// Events always go to the calendar with ID 1.
		long calID = 1;
		Calendar beginTime = Calendar.getInstance();
		beginTime.setTime(dtStart);
		
		// Set time to midday
		beginTime.set(Calendar.HOUR_OF_DAY, 12);
	    beginTime.set(Calendar.MINUTE, 0);
	    long startMillis = beginTime.getTimeInMillis();
	
	    // Calculate end date
	    Calendar endTime = beginTime;	            
	    // endTime is the same object as beginTime, so startMillis must be read before this add.
	    // The event runs from 12:00 to 13:00 on the given day.
	    endTime.add(Calendar.HOUR_OF_DAY, 1);
	    long endMillis = endTime.getTimeInMillis();
	    
		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Events.DTSTART, startMillis);
		values.put(CalendarContract.Events.DTEND, endMillis);
		values.put(CalendarContract.Events.TITLE, "Change Filter");
		values.put(CalendarContract.Events.DESCRIPTION, "Change Aqua Optima Water Filter today");
		values.put(CalendarContract.Events.CALENDAR_ID, calID);
		values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		// Inserting through CalendarContract needs the calendar write permission at runtime.
		cr.insert(CalendarContract.Events.CONTENT_URI, values);	   
	}
	
	
	
	
	//============================================================================================
	//	DaysToDate()
	//============================================================================================
	
	public int DaysToDate(Date dtEnd)
	{
		
		// The current time includes the time of day, so the difference below is rarely a whole
		// number of days.
		Date dtToday = new Date(); 
		
		// The truncated difference plus one gives the count. For example, 9.5 days ahead truncates
		// to 9 and shows 10. A renewal date already past gives zero or a negative count.
		int nDifference = RevisitAppActivity.getDateDiff(dtToday, dtEnd, TimeUnit.DAYS) + 1;
		
		return nDifference;
	}
	
	// Returns the difference in the date objects
	public static int getDateDiff(Date date1, Date date2, TimeUnit timeUnit)
	{
		long diffInMillies = date2.getTime() - date1.getTime();
		// TimeUnit.convert truncates toward zero, so 36 hours gives 1 day and -36 hours gives -1.
		// The result is then narrowed to int.
		return (int) timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
	}
	
	
	}
