package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.hf.FichierHF;

/**
 * Ce que font toutes les classes et structures de leurs membres.
 */
public interface IClasse extends WDObjetStructure
{
	/** Les valeurs des membres, séparées par le séparateur. */
	String membresVersChaine(String separateur);

	/** Affecte les valeurs aux membres, dans l'ordre ; les valeurs en trop vont au dernier membre. */
	void chaineVersMembre(String[] valeurs);

	/** Affecte à chaque membre la rubrique de même nom de l'enregistrement courant du fichier. */
	void binderFichier(FichierHF fichier, boolean avecSousElements);
}
