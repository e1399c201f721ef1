package fr.pcsoft.wdjava.framework.portee;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Ensemble d'éléments qu'un POUR TOUT parcourt (tableau, collection).
 */
public interface Portee
{
	/**
	 * Number of elements. Valid indexes run from 0 to this count minus 1.
	 */
	long getNbElementTotal();

	/** L'élément de rang donné, à partir de 0. */
	WDObjet getElementByIndice(long indice);

	/** Une variable du type des éléments. */
	WDObjet creerVariableParcours();
}
