package fr.pcsoft.wdjava.framework.poo;

/**
 * Variable qui référence un objet alloué à part (instance dynamique).
 */
public interface VariableDynamique
{
	/**
	 * False while no object is referenced, e.g. before allouer.
	 */
	boolean isAlloue();

	/** Alloue un nouvel objet. */
	void allouer();
}
