package fr.pcsoft.wdjava.framework.projet;

/**
 * Informations sur la plateforme cible données par le projet (getInfoPlateforme).
 */
public enum EWDInfoPlateforme
{
	/**
	 * Screen density; the entries that follow are screen and bar sizes.
	 */
	DPI_ECRAN,
	LARGEUR_ECRAN,
	HAUTEUR_ECRAN,
	HAUTEUR_BARRE_TITRE,
	HAUTEUR_ACTION_BAR,
	HAUTEUR_BARRE_BAS,
	HAUTEUR_BARRE_SYSTEME
}
