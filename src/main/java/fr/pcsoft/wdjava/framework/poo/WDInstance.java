/*
 * Wraps an object and forwards value, string, property, member, method, reset and type calls to
 * it, so the variable behaves like the object it holds.
 */
package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Variable de type classe : toute opération passe à l'objet qu'elle contient.
 */
public class WDInstance extends WDObjet
{
	protected WDObjet objet;

	/**
	 * Every forwarding method dereferences objet, so a null object makes them throw
	 * NullPointerException.
	 */
	public WDInstance(WDObjet objet)
	{
		this.objet = objet;
	}

	@Override
	public WDObjet getValeur()
	{
		return objet;
	}

	@Override
	public String getString()
	{
		return objet.getString();
	}

	/** Copie les membres de la valeur dans l'objet. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		objet.setValeur(valeur);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		return objet.getProp(propriete);
	}

	@Override
	public WDObjet getMembre(String nom)
	{
		return objet.getMembre(nom);
	}

	@Override
	public WDObjet invoquerMethode(String nomMethode, WDObjet... parametres)
	{
		return objet.invoquerMethode(nomMethode, parametres);
	}

	@Override
	public WDObjet getClone()
	{
		// The clone is a new wrapper around the object's own clone, not a second reference to the
		// same object.
		return new WDInstance(objet.getClone());
	}

	@Override
	public void razVariable()
	{
		objet.razVariable();
	}

	@Override
	public int getTypeVar()
	{
		return objet.getTypeVar();
	}

	@Override
	public String getNomType()
	{
		return objet.getNomType();
	}
}
