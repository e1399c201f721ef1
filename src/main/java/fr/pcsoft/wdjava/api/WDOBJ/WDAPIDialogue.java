package fr.pcsoft.wdjava.api.WDOBJ;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.ihm.WDEvenement;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Fenêtres de dialogue du WLangage : le code qui les ouvre attend la réponse de l'utilisateur.
 */
public final class WDAPIDialogue
{
	private WDAPIDialogue()
	{
	}

	/** Affiche le message d'erreur et attend qu'il soit fermé (Erreur). */
	public static void erreur(String message)
	{
		dialogue(message, "OK", null);
	}

	/** Pose la question ; vrai si l'utilisateur répond Oui (OuiNon). */
	public static WDBooleen ouiNon(String question)
	{
		return new WDBooleen(dialogue(question, "Oui", "Non"));
	}

	private static boolean dialogue(String message, String oui, String non)
	{
		BlockingQueue<Boolean> reponse = new ArrayBlockingQueue<>(1);
		WDEvenement.surThreadUI(() -> {
			Activity activite = CurrentActivity.get();
			AlertDialog.Builder b = new AlertDialog.Builder(activite)
				.setTitle(WDProjet.getInstance().getNomApplication())
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(oui, (d, i) -> reponse.offer(true));
			if (non != null)
				b.setNegativeButton(non, (d, i) -> reponse.offer(false));
			b.show();
		});
		return WDEvenement.attendreUtilisateur(reponse::take);
	}
}
