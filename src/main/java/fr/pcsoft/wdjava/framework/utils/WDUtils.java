package fr.pcsoft.wdjava.framework.utils;

import fr.pcsoft.wdjava.framework.types.TypeUtils;
import fr.pcsoft.wdjava.framework.util.ConversionUtils;

/**
 * Conversions ({@link ConversionUtils}) et noms des types du langage.
 */
public class WDUtils extends ConversionUtils
{
	/**
	 * Same as TypeUtils.getNomType; an unknown code gives its number.
	 */
	public static String getNomTypeWL(int type)
	{
		return TypeUtils.getNomType(type);
	}
}
