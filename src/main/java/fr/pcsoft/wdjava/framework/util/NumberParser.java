package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Lecture des nombres écrits dans les paramètres de la caméra.
 */
public final class NumberParser
{
	private NumberParser()
	{
	}

	/** L'entier écrit dans la chaîne, 0 si elle n'est pas un nombre. */
	public static int parseInt(String s)
	{
		// The cast truncates toward zero, so a parsed 3.7 gives 3.
		return (int) parseDouble(s);
	}

	/** Le réel écrit dans la chaîne, 0 si elle n'est pas un nombre. */
	public static double parseDouble(String s)
	{
		return WDObjet.parseDouble(s);
	}
}
