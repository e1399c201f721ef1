package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.poo.WDClassUtils;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.lang.reflect.Method;

/**
 * Procédure appelée par son nom (tri par procédure...).
 */
public class WDCallback
{
	private final Object cible;
	private final Method procedure;

	private WDCallback(Object cible, Method procedure)
	{
		this.cible = cible;
		this.procedure = procedure;
	}

	/**
	 * La procédure globale de ce nom (méthode publique du projet, casse ignorée).
	 * @param nbParametres son nombre de paramètres, tout nombre si négatif.
	 * @return null si le projet n'a pas cette procédure.
	 */
	public static WDCallback chercherProcedure(String nom, int nbParametres)
	{
		WDProjet projet = WDProjet.getInstance();
		// With no running project there is nothing to search, so the lookup gives null instead of
		// failing.
		Method m = projet != null ? WDClassUtils.getMethode(projet.getClass(), nom, nbParametres) : null;
		// The procedures are methods of the project, so the project instance is the call target.
		return m != null ? new WDCallback(projet, m) : null;
	}

	/**
	 * Appelle la procédure.
	 * @param option non utilisé.
	 * @return sa valeur de retour ; null si elle n'en a pas.
	 * @throws IllegalArgumentException si les paramètres ne lui conviennent pas.
	 */
	public Object executerProcedureCallback(WDObjet[] parametres, int option)
	{
		// Each element of parametres becomes one argument of the call. The option argument is
		// ignored.
		return WDClassUtils.invoquer(procedure, cible, parametres);
	}
}
