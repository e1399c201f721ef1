package fr.pcsoft.wdjava.api.WDOBJ;

import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.WDEvenement;

/**
 * Fonctions du langage diverses sur les champs : le focus.
 */
public final class WDAPIDivers
{
	private WDAPIDivers()
	{
	}

	/** Donne le focus au champ (DonneFocus). */
	public static void donneFocus(WDChamp champ)
	{
		// requestFocus has to run on the UI thread. When the champ has no focusable view, nothing
		// happens.
		WDEvenement.surThreadUI(() -> {
			View v = champ.getVueFocus();
			if (v != null)
				v.requestFocus();
		});
	}

	/** Le champ prend le focus (EcranPremier). */
	public static void ecranPremier(WDChamp champ)
	{
		donneFocus(champ);
	}

	/** Redonne le focus au champ et termine le traitement en cours (RepriseSaisie). */
	public static void repriseSaisie(WDChamp champ)
	{
		// The focus request is posted before FinTraitement is thrown, because the throw ends the
		// treatment and nothing after it would run.
		donneFocus(champ);
		throw new WDEvenement.FinTraitement();
	}
}
