/*
 * Holds a language integer in a long, so arithmetic on it has the range of a Java long.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.types.TypeUtils;

/**
 * Entier du langage.
 */
public class WDEntier extends WDObjet
{
	private long valeur;

	public WDEntier()
	{
		this(0);
	}

	public WDEntier(long valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public String getString()
	{
		return String.valueOf(valeur);
	}

	@Override
	public long getLong()
	{
		return valeur;
	}

	@Override
	public double getDouble()
	{
		return valeur;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public boolean isEntier()
	{
		return true;
	}

	@Override
	public void setValeur(WDObjet v)
	{
		// Reads the other value through getLong, and null resets it to 0; a string goes through
		// the base conversion, so "12,5" parses to 12.5 and is truncated to 12.
		valeur = v == null ? 0 : v.getLong();
	}

	@Override
	public void razVariable()
	{
		valeur = 0;
	}

	@Override
	public int getSizeOf()
	{
		// Always reports 4, whatever the 64-bit storage holds.
		return 4;
	}

	@Override
	public String getNomType()
	{
		return "entier";
	}

	@Override
	public int getTypeVar()
	{
		return TypeUtils.TYPE_ENTIER;
	}
}
