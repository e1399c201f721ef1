package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.dialog.ChoiceDialog;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Fenêtres de dialogue du langage : le code qui les ouvre attend la réponse de l'utilisateur.
 */
public final class WDAPIDialogue
{
	private WDAPIDialogue()
	{
	}

	/** Affiche le message d'erreur et attend qu'il soit fermé (Erreur). */
	public static void erreur(String message)
	{
		ChoiceDialog.getInstance().showDialog(message, WDProjet.getInstance().getNomApplication(), new String[]{"OK"}, new int[]{1}, 0, 0, 0, "");
	}

	/** Pose la question ; vrai si l'utilisateur répond Oui, faux pour Non ou s'il ferme la question (OuiNon). */
	public static WDBooleen ouiNon(String question)
	{
		// Each button returns the value at the same index of the int array. Only 1 (Oui) gives
		// vrai, so closing the question counts as Non.
		return new WDBooleen(ChoiceDialog.getInstance().showDialog(question, WDProjet.getInstance().getNomApplication(),
			new String[]{"Oui", "Non"}, new int[]{1, 0}, 0, 1, 0, "") == 1);
	}
}
