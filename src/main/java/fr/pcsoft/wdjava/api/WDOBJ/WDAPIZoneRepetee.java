package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.WDZoneRepeteeFichierAccesDirect;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

/**
 * Fonctions du langage sur les zones répétées.
 */
public final class WDAPIZoneRepetee
{
	private WDAPIZoneRepetee()
	{
	}

	/** La ligne (à partir de 1) dont l'attribut vaut la valeur ; -1 si aucune (ZoneRépétéeCherche). */
	public static WDEntier zoneRepeteeCherche(WDAttributZR attribut, String valeur)
	{
		// The zone of the attribut must be a direct-access file zone, otherwise the cast throws
		// ClassCastException.
		return new WDEntier(((WDZoneRepeteeFichierAccesDirect) attribut.getZone()).chercher(attribut, valeur));
	}

	/** Relit le fichier de la zone répétée et la redessine (ZoneRépétéeAffiche). */
	public static void zoneRepeteeAffiche(WDZoneRepeteeFichierAccesDirect zone)
	{
		zone.afficher();
	}
}
