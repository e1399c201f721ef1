/*
 * Handles the end of a camera capture started by CaptureIntentTask. It finds the URI of the new
 * media, from the intent extra or by querying the newest MediaStore row no older than the task's
 * start time. It then resolves that URI to a file path and sets it as the task result only if the
 * file exists. The empty entry created in advance is deleted when it goes unused, and the receiver
 * always unregisters itself and finishes the task.
 */
package fr.pcsoft.wdjava.framework.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

class CaptureResultReceiver extends BroadcastReceiver
{
	private static final String STRINGS[] = {
	decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
	};
	/**
	 * Null when CaptureIntentTask created no entry in advance.
	 */
	final Uri outputUri;
	final CaptureIntentTask captureTask;

	CaptureResultReceiver(final CaptureIntentTask captureTask,Uri outputUri)
	{
		super();
		this.captureTask = captureTask;
		this.outputUri = outputUri;
	}

	private static String decode(final char ac[])
	{
		final int
			l = ac.length;
		for(int i = 0; l > i; ++i)
		{
			final char c1 = ac[i];
			int j;
			switch(i % 5)
			{
				case 0:
					j = 't';
					break;
				case 1:
					j = '.';
					break;
				case 2:
					j = '6';
					break;
				case 3:
					j = '\024';
					break;
				default:
					j = '\032';
					break;
			}
			ac[i] = (char)(c1 ^ j);
		}
		return new String(ac).intern();
	}

	private static char[] toChars(final String s)
	{
		final char ac[] = s.toCharArray();
		if(ac.length == 1)
			ac[0] = (char)(ac[0] ^ '\032');
		return ac;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		try
		{
			final int
				resultCode = intent.getIntExtra(STRINGS[4], 0);
			if(resultCode == Activity.RESULT_OK)
			{
				final Uri parcelableExtra = intent.getParcelableExtra(STRINGS[1]);
				Uri uri = parcelableExtra;
				// Fallback when the capture app returned no URI: the first row of a sorted query
				// is taken only if its date column is at or after the task's currentDate, so older
				// media is not picked.
				if(parcelableExtra == null)
				{
					final Uri captureContentUri = captureTask.captureType == 2 ? 
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					Cursor cursor = null;
					try
					{
						cursor = captureTask.activity.getContentResolver().query(captureContentUri, 
								new String [] { STRINGS[3], STRINGS[0] }, 
								null, null, STRINGS[2]);
						if(cursor!=null &&
							cursor.moveToFirst() &&
							(cursor.getLong(cursor.getColumnIndex(STRINGS[0]))) >= captureTask.currentDate)
							uri = Uri.withAppendedPath(captureContentUri, cursor.getString(
									   cursor.getColumnIndex(STRINGS[3])));
					}
					finally
					{
						// The cursor is closed even when the query or a column read throws.
						if(cursor != null)
							cursor.close();
					}
				}

				if(uri != null)
				{
					// The result landed at another URI, so the unused pre-created entry is
					// removed.
					if(outputUri != null && !outputUri.equals(uri)){
						captureTask.activity.getContentResolver().delete(outputUri, null, null);
					}
					Cursor cursor=null;
					try
					{
						final String []projection={STRINGS[5],STRINGS[3]};
						// The path column is read from the found URI and turned into a file.
						cursor = captureTask.activity.getContentResolver().query(uri, projection, null, null, null);
						final int pathColIndex = cursor.getColumnIndex(STRINGS[5]);
						if(cursor.moveToFirst())
						{
							final File file = new File(cursor.getString(pathColIndex));
							// The result is set only when the file exists; otherwise the task
							// finishes with no result.
							if(file.exists())
								captureTask.setResult(file.getPath());
						}
					}
					finally
					{
						if(cursor != null)
							cursor.close();
					}
				}
			}
			else if(outputUri != null)
			{
				// capture annulée : l'entrée vide créée pour elle est retirée
				captureTask.activity.getContentResolver().delete(outputUri, null, null);
			}
		}
		finally
		{
			// Always reached, so the task is finished on success, cancellation and error alike.
			captureTask.activity.unregisterReceiver(this);
			captureTask.finish();
		}
	}
}
