/*
 * Stores a duration as a count of milliseconds and returns it unchanged as text, long or double,
 * with no unit conversion.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.types.TypeUtils;

/**
 * Durée du langage, tenue en millisecondes.
 */
public class WDDuree extends WDObjet
{
	private long ms;

	public long _getMilliSeconde()
	{
		return ms;
	}

	@Override
	public String getString()
	{
		return String.valueOf(ms);
	}

	@Override
	public long getLong()
	{
		return ms;
	}

	@Override
	public double getDouble()
	{
		return ms;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public void setValeur(WDObjet v)
	{
		// Takes the other value's long as it stands, so an integer 1500 becomes 1500 ms.
		ms = v.getLong();
	}

	@Override
	public void razVariable()
	{
		ms = 0;
	}

	@Override
	public int getTypeVar()
	{
		return TypeUtils.TYPE_DUREE;
	}
}
