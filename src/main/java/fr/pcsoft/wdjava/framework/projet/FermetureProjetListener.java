package fr.pcsoft.wdjava.framework.projet;

/**
 * Écouteur prévenu quand le projet se ferme.
 */
public interface FermetureProjetListener
{
	/**
	 * Called on fermerProjet, after which the listener is removed.
	 */
	void onFermetureProjet();
}
