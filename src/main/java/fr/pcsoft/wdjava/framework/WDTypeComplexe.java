package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.portee.Portee;

/**
 * Base des types composés d'autres variables : tableaux, classes et structures.
 */
public abstract class WDTypeComplexe extends WDObjet implements Portee
{
	/** Un type composé n'a pas de valeur chaîne : erreur du langage. */
	@Override
	public String getString()
	{
		nonApplicable("chaîne");
		// Reached only if nonApplicable returns; the caller then gets an empty string.
		return "";
	}
}
