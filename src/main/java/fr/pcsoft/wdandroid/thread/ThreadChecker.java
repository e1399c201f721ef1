package fr.pcsoft.wdandroid.thread;

import android.os.Looper;

/**
 * Contrôle du thread appelant.
 */
public final class ThreadChecker
{
	private ThreadChecker()
	{
	}

	/** Refuse le thread UI : une attente y bloquerait l'affichage. */
	public static void checkNotUiThread()
	{
		// A thread without a Looper gets null here and passes the check; only the main thread is
		// refused.
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new IllegalStateException("Appel interdit dans le thread UI");
	}
}
