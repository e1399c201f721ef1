package fr.pcsoft.wdjava.framework.serialisation;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.io.IOException;

/**
 * Écriture XML en cours (voir {@link XMLSerializer}).
 */
public interface ContexteSerialisation
{
	/** Le nom de l'élément en cours d'écriture. */
	String getNomCourant();

	/** Écrit une ligne au niveau d'indentation courant. */
	void ecrire(String ligne) throws IOException;

	/**
	 * Deepens the indentation of the following lines by one level; each call needs a matching
	 * fermerBloc.
	 */
	void ouvrirBloc();

	/**
	 * Returns to the previous level.
	 */
	void fermerBloc();

	/** Écrit la valeur comme élément de ce nom. */
	void ecrireElement(String nom, WDObjet valeur) throws IOException;
}
