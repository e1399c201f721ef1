/*
 * Holds a language boolean as a plain flag, written as "1" or "0" and counted as 1 or 0 in
 * arithmetic.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Booléen du langage.
 */
public class WDBooleen extends WDObjet
{
	private boolean valeur;

	public WDBooleen()
	{
		this(false);
	}

	public WDBooleen(boolean valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public String getString()
	{
		return valeur ? "1" : "0";
	}

	@Override
	public boolean getBoolean()
	{
		return valeur;
	}

	@Override
	public double getDouble()
	{
		return valeur ? 1 : 0;
	}

	@Override
	public void setValeur(WDObjet v)
	{
		// Any other value is read through its own getBoolean, so a string "0,0" gives false; null
		// also gives false.
		valeur = v != null && v.getBoolean();
	}

	@Override
	public void razVariable()
	{
		valeur = false;
	}

	@Override
	public int getSizeOf()
	{
		return 1;
	}

	@Override
	public String getNomType()
	{
		return "booléen";
	}
}
