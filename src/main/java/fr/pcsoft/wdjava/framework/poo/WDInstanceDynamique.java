package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;

/**
 * Instance dynamique : référence un objet de la classe, alloué par allouer() ; l'affectation change l'objet référencé.
 */
public class WDInstanceDynamique extends WDInstance implements VariableDynamique
{
	private final Class<? extends WDObjet> classe;

	public WDInstanceDynamique(Class<? extends WDObjet> classe)
	{
		// Starts unallocated: objet stays null until allouer or an assignment.
		super(null);
		this.classe = classe;
	}

	@Override
	public boolean isAlloue()
	{
		return objet != null;
	}

	@Override
	public void allouer()
	{
		try
		{
			// The class needs a no-argument constructor. Any reflection failure becomes a
			// WDException naming the class.
			objet = classe.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new WDException(classe.getName(), e);
		}
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Assignment shares the referenced object, where WDInstance copies members into its own
		// object.
		objet = valeur.getValeur();
	}

	/** Libère l'objet : le membre devient Null. */
	@Override
	public void liberer()
	{
		objet = null;
	}

	/** Une instance dynamique sur une copie de l'objet (Null reste Null). */
	@Override
	public WDObjet getClone()
	{
		WDInstanceDynamique clone = new WDInstanceDynamique(classe);
		if (objet != null)
			clone.objet = objet.getClone();
		return clone;
	}

	@Override
	public void razVariable()
	{
		// On a Null instance there is nothing to reset.
		if (objet != null)
			objet.razVariable();
	}
}
