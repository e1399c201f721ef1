/*
 * Barcode structure with two members, the type and the raw value, reachable by index, by name and
 * through the raw-value property.
 */
package fr.pcsoft.wdjava.framework.media;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.poo.WDStructure;

/**
 * Structure du code-barres lu par un scan : son type et sa valeur brute.
 */
public class WDCodeBarres extends WDStructure
{
	public WDObjet mWD_Type = new WDEntier();
	public WDObjet mWD_ValeurBrute = new WDChaine();

	public WDCodeBarres()
	{
	}

	public WDCodeBarres(int nType, String sValeurBrute)
	{
		mWD_Type.setValeur(nType);
		mWD_ValeurBrute.setValeur(sValeurBrute);
	}

	/**
	 * Index 0 is the type and 1 is the raw value; any other index returns false, meaning no such
	 * member.
	 */
	@Override
	protected boolean getMembreByIndex(int i, Membre membre)
	{
		switch (i)
		{
			case 0:
				membre.m_strNomMembre = "mWD_Type";
				membre.m_refMembre = mWD_Type;
				return true;
			case 1:
				membre.m_strNomMembre = "mWD_ValeurBrute";
				membre.m_refMembre = mWD_ValeurBrute;
				return true;
			default:
				return false;
		}
	}

	@Override
	protected WDObjet getMembreByName(String nom)
	{
		// Names are compared exactly, so only the lowercase names match; an unknown name gives
		// null.
		if (nom.equals("type"))
			return mWD_Type;
		return nom.equals("valeurbrute") ? mWD_ValeurBrute : null;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		// Only PROP_VALEURBRUTE is answered here; every other property goes to WDStructure.
		return propriete == EWDPropriete.PROP_VALEURBRUTE ? mWD_ValeurBrute : super.getProp(propriete);
	}
}
