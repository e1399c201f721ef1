package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

/**
 * Ce que tout tableau sait faire : ses dimensions, ses éléments, sa copie.
 */
public interface WDTableauCopyTarget
{
	int getNbDimension();

	long getNbElement();

	/** Le nombre d'éléments de la dimension donnée (à partir de 1). */
	long getNbElement(int numDimension);

	long getNbElementTotal();

	int getNbColonne();

	int getTypeElement();

	int getTypeCleTableau();

	boolean estDynamique();

	boolean isAvecDoublons();

	boolean isInstanceLocale();

	boolean isTableauAssociatif();

	boolean isTableauClasse();

	/**
	 * False unless an implementation overrides it.
	 */
	default boolean isTableauFixe()
	{
		return false;
	}

	String getNomClasse();

	WDEntier getOccurrence();

	WDBooleen getVide();

	/** L'élément de rang donné (à partir de 1), toutes dimensions mises bout à bout. */
	WDObjet getXiemeElement(long rang);

	/** Alloue de nouveau le tableau ; par défaut (tableau fixe), erreur du langage. */
	default void allouerTableau(int nbNiveaux, int[] dimensions, int dimension, int typeElement)
	{
		// Any implementation that does not override this raises the language error instead of
		// reallocating.
		WDErreurManager.declencherErreur("Ce tableau ne peut pas être alloué de nouveau");
	}

	default void allouerTableau(int nbNiveaux, int[] dimensions, int dimension, IWDAllocateur allocateur)
	{
		// Only the allocator's language type is passed on; an implementation needing the allocator
		// itself must override this form.
		allouerTableau(nbNiveaux, dimensions, dimension, allocateur.getTypeWL());
	}

	/** Copie le tableau source dans celui-ci. */
	void copierTableau(WDTableauCopyTarget source);

	void redimensionner(int[] dimensions, int dimension);
}
