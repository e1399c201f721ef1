package fr.pcsoft.wdjava.framework.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Tâche dont execute() tourne dans le thread UI pendant que l'appelant attend finish().
 */
public abstract class BlockingTask extends Task
{
	protected boolean fini;
	private Exception erreur;

	@Override
	public void execute(int mode, String message, int delai) throws Exception
	{
		// Reset under the lock so a reused task does not see the previous run's end or error.
		synchronized (this)
		{
			fini = false;
			erreur = null;
		}
		// execute() runs on the main looper. The caller must not be the UI thread, or it would
		// wait on a post that never runs.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					execute();
				}
				catch (RuntimeException e)
				{
					fail(e);
					finish();
				}
			}
		});
		// Waiting and reading erreur under one lock pairs with fail and finish, which are
		// synchronized.
		synchronized (this)
		{
			attendre(delai);
			if (erreur != null)
				throw erreur;
		}
	}

	/** Attend finish() (appelé avec le verrou de la tâche). */
	protected void attendre(int delai) throws InterruptedException
	{
		// The loop guards against spurious wakeups. delai is not used here, so this wait has no
		// limit.
		while (!fini)
			wait();
	}

	/** Signale l'erreur que l'appelant recevra. */
	protected synchronized void fail(Exception e)
	{
		erreur = e;
	}

	/** Fin de la tâche : l'appelant reprend. */
	public synchronized void finish()
	{
		fini = true;
		notifyAll();
	}
}
