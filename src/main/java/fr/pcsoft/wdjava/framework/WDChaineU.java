/*
 * Unicode variant of the string, with the same storage and rules but the Unicode type code.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.types.TypeUtils;

/**
 * Chaîne Unicode du langage.
 */
public class WDChaineU extends WDChaine
{
	public WDChaineU()
	{
		super();
	}

	public WDChaineU(String valeur)
	{
		super(valeur);
	}

	@Override
	public WDObjet opPlus(WDObjet o)
	{
		// Overridden so that concatenation keeps the Unicode type.
		return new WDChaineU(valeur + o.getString());
	}

	@Override
	public int getTypeVar()
	{
		return TypeUtils.TYPE_CHAINE_UNICODE;
	}
}
