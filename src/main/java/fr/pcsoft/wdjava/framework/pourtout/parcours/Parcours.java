package fr.pcsoft.wdjava.framework.pourtout.parcours;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.portee.Portee;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;

/**
 * Parcours des éléments d'une portée : la variable reçoit chaque élément, le compteur son rang (à partir de 1).
 */
public class Parcours implements IWDParcours
{
	protected final Portee source;
	/** La variable de parcours (créée du type des éléments si aucune n'est donnée). */
	protected WDObjet variable;
	protected final WDObjet compteur;
	protected final boolean inverse;
	/**
	 * -1 means not started: the first testParcours initialises, then moves to rank 0.
	 */
	private long rang = -1;
	private long nb;

	/**
	 * @param source les éléments parcourus.
	 * @param variable la variable de parcours, ou null.
	 * @param compteur la variable du rang, ou null.
	 * @param cle la variable de clé : aucune pour les portées sans clé.
	 * @param inverse parcours du dernier au premier élément.
	 * @param incrementation non utilisé par ces portées.
	 */
	public Parcours(Portee source, WDObjet variable, WDObjet compteur, WDObjet cle, boolean inverse, boolean incrementation)
	{
		this.source = source;
		this.variable = variable;
		this.compteur = compteur;
		this.inverse = inverse;
	}

	/** Contrôle de la source, au début du parcours. */
	protected void verifierSource()
	{
		// The count is read once, at the start. Elements added later are not visited.
		nb = source.getNbElementTotal();
	}

	/** Contrôle de la variable, au début du parcours. */
	protected void verifierVariable()
	{
		if (variable == null)
			variable = source.creerVariableParcours();
	}

	protected void initParcours()
	{
		verifierSource();
		verifierVariable();
	}

	/** Affecte l'élément courant à la variable (et son rang au compteur). */
	protected void assignVariable()
	{
		// In reverse the index is nb - 1 - rang: with nb 3 that gives 2, 1, 0.
		variable.setValeur(source.getElementByIndice(inverse ? nb - 1 - rang : rang));
		// In reverse the counter counts down as well: with nb 3 it gives 3, 2, 1.
		if (compteur != null)
			compteur.setValeur(inverse ? nb - rang : rang + 1);
	}

	@Override
	public boolean testParcours()
	{
		if (rang < 0)
			initParcours();
		// An empty source (nb 0) ends on the first call. Past the end, every later call keeps
		// returning false.
		if (++rang >= nb)
			return false;
		assignVariable();
		return true;
	}
}
