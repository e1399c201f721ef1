/*
 * CallbackTask that starts an activity for a contact URI and learns the outcome through a
 * broadcast. execute builds the intent with the action in strings[2] when bCreation is set and
 * strings[1] otherwise, and starts it with request code 4101. It then registers a
 * ContactInsertReceiver for the action in strings[0]; that receiver stores the result, unregisters
 * itself and finishes this task.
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

final class ContactInsertLauncher
		extends CallbackTask
{
	private final static String[]	strings	= { decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")) };

	/**
	 * Picks which of the two intent actions execute uses.
	 */
	final boolean	bCreation;
	final Uri		providerUri;
	final Activity	activity;

	ContactInsertLauncher( boolean bCreation, Uri providerUri, Activity activity )
	{
		this.bCreation = bCreation;
		this.providerUri = providerUri;
		this.activity = activity;
	}

	/**
	 * XORs each char in place with a key chosen by index modulo 5 (index 0 uses 60, index 4 uses
	 * 78), then interns the string.
	 */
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
				k = 60;
				break;
			case 1:
				k = 79;
				break;
			case 2:
				k = 93;
				break;
			case 3:
				k = 13;
				break;
			default:
				k = 78;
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
			chars[0] = (char)(chars[0] ^ 0x4E);
		}
		return chars;
	}

	@Override
	protected void execute()
	{
		final Intent launchIntent = new Intent( //
				bCreation //
						? strings[2] //
						: strings[1], //
				providerUri);

		// Définition du receiver qui récupèrera le résultat de l'action.
		BroadcastReceiver receiver = new ContactInsertReceiver(this);

		// Request code 4101 differs from the 4100 used by ContactPickLauncher.
		activity.startActivityForResult(launchIntent, 4101);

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
	}
}
