package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Fonctions de la machine virtuelle : mode d'exécution, exécution d'un traitement.
 */
public final class WDAPIVM
{
	/** Traitement « Clic » d'un champ. */
	public static final int TRAITEMENT_CLIC = 18;

	private WDAPIVM()
	{
	}

	/** Vrai dans l'émulateur Android (EnModeEmulateurAndroid). */
	public static WDBooleen enModeEmulateurAndroid()
	{
		return new WDBooleen(WDProjet.getInstance().isExecDansEmulateur());
	}

	/** Vrai dans le simulateur Android de l'environnement de développement : jamais sur un appareil. */
	public static WDBooleen enModeSimulateurAndroid()
	{
		// The simulator never runs on a device, so this is always faux here.
		return new WDBooleen(false);
	}

	/** Exécute le traitement du champ (ExécuteTraitement) : 18, le clic. */
	public static void executeTraitement(WDChamp champ, int traitement)
	{
		// Only the click treatment (18) is accepted; any other number raises an error.
		if (traitement != TRAITEMENT_CLIC)
			WDErreurManager.declencherErreur("Traitement " + traitement + " inconnu pour le champ " + champ.getNom());
		// The click runs in the current context under this label, with the champ as the object
		// whose code is executing.
		WDContexte.getContexte().executer("Clic sur " + champ.getNom(), champ, champ::clicSurBoutonGauche);
	}
}
