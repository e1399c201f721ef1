package fr.pcsoft.wdjava.framework.log;

import android.util.Log;

/**
 * Journal du framework, sur le journal Android.
 */
public final class Logger
{
	private static final String TAG = "WDFramework";

	private Logger()
	{
	}

	public static void log(String message)
	{
		// String.valueOf writes a null message as the text "null" instead of passing null to Log.
		Log.i(TAG, String.valueOf(message));
	}

	public static void logMessage(String message)
	{
		log(message);
	}

	public static void warning(String message)
	{
		Log.w(TAG, String.valueOf(message));
	}

	public static void error(String message, Throwable e)
	{
		Log.e(TAG, String.valueOf(message), e);
	}

	public static void logException(String message, Throwable e)
	{
		error(message, e);
	}

	/** Journalise le message quand la condition n'est pas remplie. */
	public static void check(boolean condition, String message)
	{
		// Only warns: a failed check never interrupts the caller.
		if (!condition)
			warning(message);
	}
}
