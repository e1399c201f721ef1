package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.WDEvenement;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Timers du langage : une procédure de la fenêtre appelée par son nom, à intervalle régulier,
 * sur le thread du code de l'application.
 */
public final class WDAPITimer
{
	/**
	 * A single daemon thread keeps the ticks in order and does not keep the process alive. The
	 * procedure itself runs through WDEvenement.executer on the code thread.
	 */
	private static final ScheduledExecutorService horloge = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "Timers du code");
		t.setDaemon(true);
		return t;
	});
	private static final Map<Integer, ScheduledFuture<?>> timers = new ConcurrentHashMap<>();
	private static final AtomicInteger dernier = new AtomicInteger();

	private WDAPITimer()
	{
	}

	/**
	 * Appelle la procédure de ce nom de la fenêtre en cours toutes les « centiemes » centièmes de
	 * seconde (TimerSys) ; renvoie le numéro du timer, jamais 0.
	 */
	public static WDEntier timerSys(WDObjet nomProcedure, int centiemes)
	{
		WDFenetre fenetre = WDAPIFenetre.getFenetreEnCours();
		String nom = nomProcedure.getString();
		Method procedure = null;
		try
		{
			// getMethod finds only public methods without parameters, including inherited ones.
			procedure = fenetre.getClass().getMethod(nom);
		}
		catch (NoSuchMethodException e)
		{
			WDErreurManager.declencherErreur("La procédure " + nom + " n'existe pas dans la fenêtre " + fenetre.getNom());
		}
		Method appel = procedure;
		// The counter starts at 0 and is incremented before use, so the first timer is 1 and 0 is
		// never returned.
		int numero = dernier.incrementAndGet();
		timers.put(numero, horloge.scheduleWithFixedDelay(() -> WDEvenement.executer(fenetre, nom, () -> {
			// A tick that was already queued when finTimerSys removed the timer is skipped here.
			if (!timers.containsKey(numero))
				return;
			try
			{
				appel.invoke(fenetre);
			}
			catch (IllegalAccessException | InvocationTargetException e)
			{
				// invoke throws checked exceptions, which the Runnable cannot declare, so they are
				// wrapped.
				throw new IllegalStateException(e);
			}
		}), centiemes * 10L, centiemes * 10L, TimeUnit.MILLISECONDS));
		return new WDEntier(numero);
	}

	/** Arrête le timer (FinTimerSys). */
	public static void finTimerSys(int numero)
	{
		ScheduledFuture<?> timer = timers.remove(numero);
		if (timer != null)
			timer.cancel(false);
	}
}
