package fr.pcsoft.wdjava.framework.util;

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
		return (int) parseDouble(s);
	}

	/** Le réel écrit dans la chaîne, 0 si elle n'est pas un nombre. */
	public static double parseDouble(String s)
	{
		try
		{
			return Double.parseDouble(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
