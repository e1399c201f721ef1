package fr.pcsoft.wdjava.framework.ihm;

import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Le thread unique du code de l'application : les traitements (clics, sorties de champ, sélections,
 * timers, initialisations) s'y exécutent l'un après l'autre, jamais sur le thread de l'interface ;
 * ce qui touche les vues s'exécute sur le thread de l'interface pendant que le code attend.
 */
public final class WDEvenement
{
	/** Fin immédiate du traitement en cours (RepriseSaisie...). */
	public static class FinTraitement extends RuntimeException
	{
	}

	/**
	 * A single thread runs handlers strictly one after another. It is a daemon thread, so it never
	 * keeps the process alive on its own.
	 */
	private static final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "Code de l'application");
		t.setDaemon(true);
		return t;
	});
	private static final AtomicInteger enCours = new AtomicInteger();
	private static final AtomicInteger enAttente = new AtomicInteger();

	private WDEvenement()
	{
	}

	/** Exécute le traitement de nom donné, MoiMême valant l'objet, sur le thread du code. */
	public static void executer(WDObjet moiMeme, String nom, Runnable code)
	{
		// The counter is raised before queuing, so isOccupe is already true while the handler
		// waits for its turn.
		enCours.incrementAndGet();
		thread.execute(() -> {
			try
			{
				WDContexte.getContexte().executer(nom, moiMeme, code);
			}
			catch (FinTraitement e)
			{
				// traitement terminé avant sa fin
			}
			catch (RuntimeException e)
			{
				// Other runtime errors are logged and swallowed, so the thread goes on to the next
				// handler.
				Logger.error("Erreur dans le traitement " + nom, e);
			}
			finally
			{
				enCours.decrementAndGet();
			}
		});
	}

	/** Vrai tant qu'un traitement s'exécute ou attend son tour, hors attente de l'utilisateur. */
	public static boolean isOccupe()
	{
		return enCours.get() > enAttente.get();
	}

	/** Exécute sur le thread de l'interface et attend le résultat. */
	public static <T> T surThreadUI(Callable<T> code)
	{
		FutureTask<T> tache = new FutureTask<>(code);
		// When already on the UI thread, the task runs directly. Posting it and then waiting on
		// get would block that thread forever.
		if (Looper.myLooper() == Looper.getMainLooper())
			tache.run();
		else
			new Handler(Looper.getMainLooper()).post(tache);
		try
		{
			return tache.get();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}
		catch (java.util.concurrent.ExecutionException e)
		{
			// Runtime exceptions are rethrown unwrapped, so a FinTraitement raised in UI code
			// still ends the handler.
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new IllegalStateException(e.getCause());
		}
	}

	public static void surThreadUI(Runnable code)
	{
		surThreadUI(() -> {
			code.run();
			return null;
		});
	}

	/** Attend une réponse de l'utilisateur (fenêtre de dialogue) sans compter comme occupé. */
	public static <T> T attendreUtilisateur(Callable<T> attente)
	{
		// While the code waits on the user, it counts in enAttente. isOccupe turns false once
		// every running handler is waiting.
		enAttente.incrementAndGet();
		try
		{
			return attente.call();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		finally
		{
			enAttente.decrementAndGet();
		}
	}
}
