package fr.pcsoft.wdjava.framework.util;

/**
 * Conversions de nombres.
 */
public final class NumberUtils
{
	private NumberUtils()
	{
	}

	/** L'entier écrit dans la chaîne, 0 si elle n'est pas un nombre. */
	public static int toInt(String s)
	{
		return NumberParser.parseInt(s);
	}
}
