/*
 * Launches an external photo or video capture activity and leaves the result to a
 * CaptureResultReceiver built for this task. The receiver reads back the fields set here, namely
 * the type, the activity and the start time, to find and check the captured media.
 */
package fr.pcsoft.wdjava.framework.media;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.MediaStore;

import fr.pcsoft.wdjava.framework.util.CallbackTask;
import fr.pcsoft.wdjava.framework.util.DeviceInfo;

class CaptureIntentTask extends CallbackTask
{
	private static final String STRINGS[] = {
	decode(toChars("")), decode(toChars("")), decode(toChars(""))
	};
	final CameraManager cameraManager;
	/**
	 * The receiver accepts a media row it finds itself only if that row's date column is at least
	 * this value.
	 */
	final long currentDate;
	/**
	 * The value 2 selects still images; any other value selects video.
	 */
	final int captureType;
	final Activity activity;

	CaptureIntentTask(final CameraManager cameraManager, final int captureType,final Activity activity,final long currentDate)
	{
		super();
		this.cameraManager=cameraManager;
		this.captureType=captureType;
		this.activity = activity;
		this.currentDate = currentDate;
	}

	/**
	 * XORs each character with one of five keys chosen by index modulo 5 and interns the result.
	 */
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
					j = 'K';
					break;
				case 1:
					j = ']';
					break;
				case 2:
					j = 18;
					break;
				case 3:
					j = '`';
					break;
				default:
					j = 'o';
					break;
			}
			ac[i] = (char)(c1 ^ j);
		}
		return new String(ac).intern();
	}

	/**
	 * Single-character strings get an extra XOR with the fifth key before decode runs.
	 */
	private static char[] toChars(final String s)
	{
		final char ac[] = s.toCharArray();
		if(ac.length == 1)
			ac[0] = (char)(ac[0] ^ 'o');
		return ac;
	}

	@Override
	protected void execute()
	{
		final Intent intent = new Intent(captureType == 2 ? STRINGS[0] : STRINGS[2]);
		Uri uri = null;
		// A MediaStore entry is created in advance only in the normal UI mode; otherwise the
		// output URI stays null and the receiver must locate the media itself.
		if(DeviceInfo.getMode() == Configuration.UI_MODE_TYPE_NORMAL)
		{
			uri = activity.getContentResolver().insert(captureType == 2 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		}
		intent.putExtra(STRINGS[1], uri);
		// The receiver gets the pre-created URI so it can delete that entry if the capture is
		// cancelled or stored elsewhere.
		final CaptureResultReceiver receiver = new CaptureResultReceiver(this,uri);
		// The receiver is registered before the launch, so a result is never sent before anything
		// listens for it.
		activity.registerReceiver(receiver, new IntentFilter(captureType == 2 ? STRINGS[0] : STRINGS[2]));
		// Request code 4097 is used for images and 4098 for video.
		activity.startActivityForResult(intent, captureType == 2 ? 4097 : 4098);
	}
}
