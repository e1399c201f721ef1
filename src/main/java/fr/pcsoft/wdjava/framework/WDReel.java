/*
 * Holds a language real as a double that reports itself as numeric with an 8-byte size; assigning
 * from a variable takes its double value, and a null source or a reset gives 0.
 */
package fr.pcsoft.wdjava.framework;

import java.math.BigDecimal;

/**
 * Réel du langage.
 */
public class WDReel extends WDObjet
{
	private double valeur;

	public WDReel()
	{
		this(0);
	}

	public WDReel(double valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public String getString()
	{
		// Whole values under 1e15 print without decimals (3.0 gives "3"); the rest go through
		// BigDecimal with trailing zeros and the exponent dropped (2.50 gives "2.5").
		if (valeur == Math.rint(valeur) && Math.abs(valeur) < 1e15)
			return String.valueOf((long) valeur);
		return BigDecimal.valueOf(valeur).stripTrailingZeros().toPlainString();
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
	public void setValeur(WDObjet v)
	{
		valeur = v == null ? 0 : v.getDouble();
	}

	@Override
	public void razVariable()
	{
		valeur = 0;
	}

	@Override
	public int getSizeOf()
	{
		return 8;
	}

	@Override
	public String getNomType()
	{
		return "réel";
	}
}
