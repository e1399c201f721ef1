package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Déclenche les erreurs du langage : chaque erreur lève une {@link WDException} portant son message,
 * et marque ErreurDetectee.
 */
public final class WDErreurManager
{
	private WDErreurManager()
	{
	}

	/** Déclenche l'erreur de message donné. */
	public static void declencherErreur(String message)
	{
		// The flag is set before throwing, so it stays set even when the exception is caught.
		WDObjet.ErreurDetectee.setValeur(true);
		throw new WDException(message);
	}

	/** Déclenche l'erreur dont le message est fait des parties données, une par ligne. */
	public static void declencherErreur(String... parties)
	{
		// Parts are joined by newlines: ("a", "b") gives "a\nb".
		declencherErreur(String.join("\n", parties));
	}

	/**
	 * raiseError, raiseErrors and signalError all behave exactly as declencherErreur.
	 */
	public static void raiseError(String... parties)
	{
		declencherErreur(parties);
	}

	public static void raiseErrors(String... parties)
	{
		declencherErreur(parties);
	}

	public static void signalError(String... parties)
	{
		declencherErreur(parties);
	}

	/** Déclenche l'erreur avec la pile d'appels où elle s'est produite. */
	public static void reportError(String message, StackTraceElement[] pile)
	{
		WDObjet.ErreurDetectee.setValeur(true);
		WDException e = new WDException(message);
		// With a null stack the exception keeps the trace of this call.
		if (pile != null)
			e.setStackTrace(pile);
		throw e;
	}
}
