package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.types.TypeUtils;

/**
 * Les types du langage : voir {@link TypeUtils}.
 */
public class TypeUtil extends TypeUtils
{
	/**
	 * Same as getNomType; an unknown code gives its number.
	 */
	public static String getTypeName(int type)
	{
		return getNomType(type);
	}
}
