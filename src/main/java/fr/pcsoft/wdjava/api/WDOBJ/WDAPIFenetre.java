package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.RubriqueHF;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Fonctions du langage sur les fenêtres.
 */
public final class WDAPIFenetre
{
	private WDAPIFenetre()
	{
	}

	/** Ouvre la fenêtre au-dessus de la fenêtre courante (OuvreFille). */
	public static void ouvreFille(WDFenetre fenetre)
	{
		ouvreFille(fenetre, null);
	}

	/** Ouvre la fenêtre avec ses paramètres, reçus par sa déclaration des globales. */
	public static void ouvreFille(WDFenetre fenetre, WDObjet[] parametres)
	{
		fenetre.ouvrir(parametres);
	}

	/** La fenêtre dont le code s'exécute. */
	public static WDFenetre getFenetreEnCours()
	{
		WDObjet moiMeme = WDContexte.getMoiMeme();
		// MoiMeme must be either a window or a champ; any other object makes the cast throw
		// ClassCastException.
		return moiMeme instanceof WDFenetre ? (WDFenetre) moiMeme : ((WDChamp) moiMeme).getFenetre();
	}

	/** Ferme la fenêtre dont le code s'exécute (Ferme). */
	public static void ferme()
	{
		getFenetreEnCours().fermer();
	}

	/** Affiche dans chaque champ lié de la fenêtre la rubrique de l'enregistrement courant. */
	public static void fichierVersEcran()
	{
		// Champs without a linked rubrique are skipped, so their displayed values are kept.
		for (WDChamp champ : getFenetreEnCours().getChamps())
		{
			RubriqueHF rubrique = champ.getRubriqueLiee();
			if (rubrique != null)
				champ.setValeur(rubrique.getValeur());
		}
	}

	/** Copie la valeur de chaque champ lié de la fenêtre dans sa rubrique. */
	public static void ecranVersFichier()
	{
		// This is the reverse of fichierVersEcran: only champs that have a linked rubrique write
		// to it.
		for (WDChamp champ : getFenetreEnCours().getChamps())
		{
			RubriqueHF rubrique = champ.getRubriqueLiee();
			if (rubrique != null)
				rubrique.setValeur(champ.getValeur());
		}
	}
}
