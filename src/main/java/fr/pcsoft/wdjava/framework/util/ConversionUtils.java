package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Conversions de chaînes en nombres, comme le langage (0 si la chaîne n'est pas numérique).
 */
public class ConversionUtils
{
	protected ConversionUtils()
	{
	}

	public static long toLong(String s)
	{
		return (long) WDObjet.parseDouble(s);
	}

	public static int toInt(String s)
	{
		// Truncates toward zero, then keeps the low 32 bits: a parsed 2.9 gives 2.
		return (int) toLong(s);
	}

	public static int versEntier(String s)
	{
		return toInt(s);
	}
}
