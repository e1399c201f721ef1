/*
 * Handles the broadcast for a ContactPickLauncher request and reports whether the activity ended
 * with RESULT_OK.
 */
package fr.pcsoft.wdjava.framework.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactPickReceiver
		extends BroadcastReceiver
{
	private final static String resultCodeKey = decodeChars(encodedChars(""));

	final ContactPickLauncher launcher;

	ContactPickReceiver( ContactPickLauncher launcher )
	{
		this.launcher = launcher;
	}

	private static String decodeChars( char[] chars )
	{
		int i = chars.length;
		for( int j = 0; i > j; j++ )
		{
			char c = chars[j];
			int k;
			switch( j % 5 )
			{
			case 0:
				k = 82;
				break;
			case 1:
				k = 26;
				break;
			case 2:
				k = 76;
				break;
			case 3:
				k = 13;
				break;
			default:
				k = 79;
			}
			chars[j] = (char)(k ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] encodedChars( String value )
	{
		char[] chars = value.toCharArray();
		if( chars.length == 1 )
		{
			chars[0] = (char)(chars[0] ^ 0x4F);
		}
		return chars;
	}

	/**
	 * A missing result code reads as 0 and gives FALSE; only RESULT_OK gives TRUE. The finally
	 * block unregisters and finishes even if reading the extra throws.
	 */
	public void onReceive( Context context, Intent intent )
	{
		try
		{
			int resultCode = intent.getIntExtra(resultCodeKey, 0);
			launcher.setResult(resultCode == android.app.Activity.RESULT_OK //
					? Boolean.TRUE //
					: Boolean.FALSE);
		}
		finally
		{
			launcher.activity.unregisterReceiver(this);
			launcher.finish();
		}
	}
}
