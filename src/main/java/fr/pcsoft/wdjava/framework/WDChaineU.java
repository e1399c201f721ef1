package fr.pcsoft.wdjava.framework;

/**
 * Chaîne Unicode WLangage.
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
		return new WDChaineU(valeur + o.getString());
	}
}
