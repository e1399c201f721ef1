/*
 * Starts a barcode scan by launching an external scanning activity and registering a
 * BarcodeScanReceiver that completes the task when the result arrives. When no activity can handle
 * the scan intent, a two-button dialog is shown, which may open another activity. The task is then
 * failed and finished at once.
 */
package fr.pcsoft.wdjava.framework.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import fr.pcsoft.wdjava.framework.dialog.ChoiceDialog;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.CallbackTask;

final class BarcodeScanTask extends CallbackTask
{
	/**
	 * Decoded once at class load by toChars and decode; the entries supply the intent action and
	 * category, extra keys, a URI and message keys.
	 */
	private static final String[] STRINGS = {
	decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
	};
	/**
	 * An empty string means no format restriction is sent to the scanner.
	 */
	final String formats;
	final Activity activity;

	BarcodeScanTask(final String formats,Activity activity)
	{
		super();
		this.formats = formats;
		this.activity = activity;
	}

	// Permet aux classes du paquetage de signaler une erreur à la tâche
	static void reportError(final BarcodeScanTask task, final Exception e)
	{
		task.fail(e);
	}

	/**
	 * XORs each character in place with one of five keys picked by index modulo 5, then returns
	 * the interned string.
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
					j = 'A';
					break;
				case 1:
					j = 't';
					break;
				case 2:
					j = '(';
					break;
				case 3:
					j = '\007';
					break;
				default:
					j = 'C';
					break;
			}
			ac[i] = (char)(c1 ^ j);
		}
		return new String(ac).intern();
	}

	/**
	 * For a one-character string, the fifth key is applied here before decode applies the first.
	 */
	private static char[] toChars(final String s1)
	{
		final char ac[] = s1.toCharArray();
		if(ac.length == 1)
			ac[0] = (char)(ac[0] ^ 'C');
		return ac;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void execute()
	{
		final Intent intent = new Intent(STRINGS[8]);
		intent.addCategory(STRINGS[3]);
		if(!formats.equals(""))
			intent.putExtra(STRINGS[4], formats);
		final BarcodeScanReceiver receiver = new BarcodeScanReceiver(this);
		try
		{
			// Request code 4099 keeps this launch distinct from the 4097 and 4098 used by
			// CaptureIntentTask.
			activity.startActivityForResult(intent, 4099);
			// Registration follows the launch, so when startActivityForResult throws, no receiver
			// is left registered for the catch block to undo.
			activity.registerReceiver(receiver, new IntentFilter(STRINGS[8]));
		}
		catch(ActivityNotFoundException e)
		{
			final String[] buttons = { WDMSG.getString(STRINGS[2]), WDMSG.getString(STRINGS[7]) };
			// By position, the first button is paired with the value 1 and the second with 0.
			final int[] buttonValues = {1,0};
			if(ChoiceDialog.getInstance().showDialog(WDMSG.getString(STRINGS[5]), null, buttons, buttonValues, 0, 1, 1, "") == 1)
			{
				// Opened only when the dialog returns 1; any other choice skips straight to the
				// failure.
				final Uri uri = Uri.parse(STRINGS[1]);
				activity.startActivity(new Intent(STRINGS[0], uri));
			}
			// Whatever the dialog choice, the task fails and finishes here, because no scan result
			// can arrive.
			fail(new MediaException(WDMSG.getMessage(STRINGS[6])));
			finish();
		}
	}

}
