// Stand-in for the device's calendar provider (authority com.android.calendar), which Robolectric lacks.
package calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the events that are inserted, answers instance queries from them (one instance per event,
 * at the event's start and end) and deletes events by id.
 */
public class DeviceCalendarProvider extends ContentProvider
{
	private final Map<Long, ContentValues> events = new TreeMap<>();
	private long nextId = 1;

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		long id = nextId++;
		events.put(id, new ContentValues(values));
		return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
	}

	/** Only instances/when/<begin>/<end>: each event whose start lies in the window. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		List<String> path = uri.getPathSegments();
		long begin = Long.parseLong(path.get(2));
		long end = Long.parseLong(path.get(3));
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Map.Entry<Long, ContentValues> event : events.entrySet())
		{
			ContentValues values = event.getValue();
			long start = values.getAsLong(CalendarContract.Events.DTSTART);
			if (start < begin || start > end)
				continue;
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
			{
				switch (projection[i])
				{
					case CalendarContract.Instances._ID:
					case CalendarContract.Instances.EVENT_ID: row[i] = event.getKey(); break;
					case CalendarContract.Instances.BEGIN: row[i] = start; break;
					case CalendarContract.Instances.END: row[i] = values.get(CalendarContract.Events.DTEND); break;
					default: row[i] = values.get(projection[i]);
				}
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// Only the id at the end of the URI is used and the selection is ignored, whereas the real
		// calendar provider also deletes rows that match a selection.
		return events.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// Changes nothing and reports zero rows, while the real provider updates the matching
		// events.
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}
}
