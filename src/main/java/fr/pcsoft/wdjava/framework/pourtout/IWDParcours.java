package fr.pcsoft.wdjava.framework.pourtout;

/**
 * Parcours POUR TOUT en cours.
 */
public interface IWDParcours
{
	/**
	 * Passe à l'élément suivant et l'affecte à la variable de parcours.
	 * @return false quand il n'y a plus d'élément.
	 */
	boolean testParcours();
}
