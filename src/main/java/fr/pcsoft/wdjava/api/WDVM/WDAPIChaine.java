package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;

import java.io.File;

/**
 * Fonctions du langage sur les chaînes.
 */
public final class WDAPIChaine
{
	private WDAPIChaine()
	{
	}

	/** La chaîne où %1, %2... sont remplacés par les paramètres (ChaîneConstruit). */
	public static WDObjet chaineConstruit(WDObjet format, String[] parametres)
	{
		String texte = format.getString();
		// Replacement runs from the highest number down so that "%1" does not eat the start of
		// "%10" when there are ten or more parameters.
		for (int i = parametres.length; i > 0; i--)
			texte = texte.replace("%" + i, parametres[i - 1]);
		return new WDChaineU(texte);
	}

	/** Le chemin terminé par le séparateur de répertoires (fComplèteRep). */
	public static WDObjet completeRep(String chemin)
	{
		// An empty path stays empty, and a path that already ends with the separator is not
		// doubled.
		return new WDChaineU(chemin.isEmpty() || chemin.endsWith(File.separator) ? chemin : chemin + File.separator);
	}
}
