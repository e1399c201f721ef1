/*
 * CallbackTask that starts an activity with the action in strings[1] on a contact URI, using
 * request code 4100. It then registers a ContactPickReceiver for the broadcast action in
 * strings[0]; that receiver sets a Boolean result, unregisters itself and finishes this task.
 */
package fr.pcsoft.wdjava.framework.contact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import fr.pcsoft.wdjava.framework.util.CallbackTask;

final class ContactPickLauncher
		extends CallbackTask
{
	private static final String[]	strings	= { decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")) };

	/**
	 * The URI passed as the intent data.
	 */
	final Uri				contactUri;
	/**
	 * Starts the activity and owns the receiver registration, which ContactPickReceiver later
	 * removes.
	 */
	final Activity			activity;

	ContactPickLauncher( Uri contactUri, Activity activity )
	{
		this.contactUri = contactUri;
		this.activity = activity;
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
				k = 17;
				break;
			case 1:
				k = 92;
				break;
			case 2:
				k = 71;
				break;
			case 3:
				k = 20;
				break;
			default:
				k = 9;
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
			chars[0] = (char)(chars[0] ^ 0x9);
		}
		return chars;
	}

	@Override
	protected void execute()
	{
		final Intent launchIntent = new Intent( //
				strings[1], //
				contactUri);

		// Définition du receiver qui récupèrera le résultat de l'action.
		BroadcastReceiver receiver = new ContactPickReceiver(this);

		// The receiver is registered after the activity starts, on the same activity.
		activity.startActivityForResult(launchIntent, 4100);

		// From API level 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
		// from other apps do not reach it.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
		{
			activity.registerReceiver(receiver, new IntentFilter(strings[0]), Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			activity.registerReceiver(receiver, new IntentFilter(strings[0]));
		}
	};
}
