/*
 * Receives the result of a barcode scan, turns it into a WDCodeBarres for the waiting
 * BarcodeScanTask or reports a MediaException, and then tears itself down. BarcodeScanTask
 * registers it before the scan runs, and it finishes that task whatever the outcome.
 */
package fr.pcsoft.wdjava.framework.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

class BarcodeScanReceiver extends BroadcastReceiver
{

	/**
	 * Built once at class load by running each literal through toChars and then decode; the
	 * entries are used as extra keys and a message key in onReceive.
	 */
	private static final String STRINGS[] = {
	decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
	};
	final BarcodeScanTask task;

	BarcodeScanReceiver(final BarcodeScanTask task)
	{
		super();
		this.task = task;
	}

	/**
	 * XORs each character in place with one of five key characters chosen by index modulo 5 (index
	 * 7 uses the third key), then returns the interned string.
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
					j = 'e';
					break;
				case 1:
					j = 'm';
					break;
				case 2:
					j = '>';
					break;
				case 3:
					j = '\\';
					break;
				default:
					j = '3';
					break;
			}
			ac[i] = (char)(c1 ^ j);
		}
		return new String(ac).intern();
	}

	/**
	 * A one-character input is XORed with the fifth key here and then again with the first key in
	 * decode.
	 */
	private static char[] toChars(final String s)
	{
		final char ac[] = s.toCharArray();
		if(ac.length == 1)
			ac[0] = (char)(ac[0] ^ '3');
		return ac;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		try
		{
			final int
				resultCode = intent.getIntExtra(STRINGS[1], 0);
			if(resultCode == Activity.RESULT_OK)
			{
				// The format key from the intent is mapped to a format code by BarcodeScanner
				// before building the result.
				final WDCodeBarres codeBarres= new WDCodeBarres(BarcodeScanner.keyToFormatCode(intent.getStringExtra(STRINGS[2])),intent.getStringExtra(STRINGS[3]));
				task.setResult(codeBarres);
			} else
			{
				BarcodeScanTask.reportError(task, new MediaException(WDMSG.getMessage(STRINGS[0])));
			}
		}
		finally
		{
			// Runs on success, failure or exception, so the receiver is always unregistered and
			// the task always finished.
			task.activity.unregisterReceiver(this);
			task.finish();
		}
	}
}
