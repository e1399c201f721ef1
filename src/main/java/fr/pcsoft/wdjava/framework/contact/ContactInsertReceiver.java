/*
 * Handles the broadcast for a ContactInsertLauncher request and, on success, gives the launcher
 * the new row id.
 */
package fr.pcsoft.wdjava.framework.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactInsertReceiver
		extends BroadcastReceiver
{
	private final static String[]	strings	= { decodeChars(encodedChars("")), decodeChars(encodedChars("")) };

	final ContactInsertLauncher launcher;

	ContactInsertReceiver( ContactInsertLauncher launcher )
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
				k = 12;
				break;
			case 1:
				k = 95;
				break;
			case 2:
				k = 29;
				break;
			case 3:
				k = 90;
				break;
			default:
				k = 91;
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
			chars[0] = (char)(chars[0] ^ 0x5B);
		}
		return chars;
	}

	/**
	 * A missing result-code extra defaults to 0 (RESULT_CANCELED); only RESULT_OK stores the id
	 * from strings[0], which defaults to -1. The finally block unregisters the receiver and
	 * finishes the launcher on every outcome, including cancel.
	 */
	public void onReceive( Context context, Intent intent )
	{
		try
		{
			int resultCode = intent.getIntExtra(strings[1], 0);
			if( resultCode == android.app.Activity.RESULT_OK )
			{
				Long id = intent.getLongExtra(strings[0], -1);
				launcher.setResult(id);
			}
		}
		finally
		{
			launcher.activity.unregisterReceiver(this);
			launcher.finish();
		}
	}
}
