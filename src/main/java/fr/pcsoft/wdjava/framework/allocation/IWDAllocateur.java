package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Crée les éléments d'un tableau de classes, de structures ou d'objets.
 */
public interface IWDAllocateur
{
	/**
	 * Its result is returned as is by WDObjetAllocator.creerObjet, in place of any built-in type.
	 */
	WDObjet creerInstance();

	/** La classe Java des éléments. */
	Class getClasseWD();

	/** Le type du langage des éléments. */
	int getTypeWL();

	/** Vrai si les éléments sont des références dynamiques. */
	boolean isDynamique();
}
