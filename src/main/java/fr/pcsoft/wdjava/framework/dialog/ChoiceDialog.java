package fr.pcsoft.wdjava.framework.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.framework.ihm.WDEvenement;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.function.BiConsumer;

/**
 * Boîte de dialogue qui fait faire un choix à l'utilisateur : un élément d'une liste ou un bouton.
 * Elle s'ouvre sur le thread de l'interface ; l'appelant attend la réponse.
 */
public final class ChoiceDialog
{
	private static final ChoiceDialog instance = new ChoiceDialog();

	// Réponse donnée quand l'utilisateur ferme la boîte sans choisir
	private static final int ANNULE = Integer.MIN_VALUE;

	// Arrête la boucle de messages imbriquée quand la réponse arrive
	private static final RuntimeException FIN = new RuntimeException();

	private ChoiceDialog()
	{
	}

	public static ChoiceDialog getInstance()
	{
		return instance;
	}

	/**
	 * Fait choisir un élément de la liste.
	 * @return l'indice (à partir de 0) de l'élément choisi, -1 si l'utilisateur annule.
	 */
	public int choose(final String[] tElements)
	{
		// ANNULE becomes -1, so callers never see Integer.MIN_VALUE.
		int nChoix = afficher((builder, ecouteur) -> builder.setItems(tElements, ecouteur));
		return nChoix == ANNULE ? -1 : nChoix;
	}

	/**
	 * Affiche un message avec ses boutons (trois au plus) et attend le clic.
	 * @param sTitre titre de la boîte, null pour aucun
	 * @param tValeurs valeur renvoyée par chaque bouton
	 * @param nBoutonAnnulation indice (à partir de 0) du bouton dont la valeur est renvoyée quand la boîte est annulée
	 * nBoutonDefaut, nIcone et sCle sont sans effet : l'AlertDialog d'Android n'a pas d'équivalent.
	 * @return la valeur du bouton choisi
	 */
	public int showDialog(final String sMessage, final String sTitre, final String[] tBoutons, int[] tValeurs, int nBoutonDefaut,
		int nBoutonAnnulation, int nIcone, String sCle)
	{
		// tBoutons needs at least one entry. The click code is turned into an index of tValeurs by
		// BUTTON_POSITIVE - nChoix, e.g. -1 - (-3) = 2 for the neutral button.
		int nChoix = afficher((builder, ecouteur) -> {
			builder.setMessage(sMessage).setTitle(sTitre).setPositiveButton(tBoutons[0], ecouteur);
			if (tBoutons.length > 1)
				builder.setNegativeButton(tBoutons[1], ecouteur);
			if (tBoutons.length > 2)
				builder.setNeutralButton(tBoutons[2], ecouteur);
		});
		// Les boutons 0, 1, 2 sont BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2), BUTTON_NEUTRAL (-3)
		return tValeurs[nChoix == ANNULE ? nBoutonAnnulation : DialogInterface.BUTTON_POSITIVE - nChoix];
	}

	// Construit et affiche la boîte sur le thread de l'interface, puis attend le choix (ou ANNULE)
	private int afficher(final BiConsumer<AlertDialog.Builder, DialogInterface.OnClickListener> contenu)
	{
		// Capacity 1: only one answer is ever taken.
		final ArrayBlockingQueue<Integer> reponse = new ArrayBlockingQueue<>(1);
		final Activity activite = CurrentActivity.getActivity();
		final Handler handler = new Handler(Looper.getMainLooper());
		// Read on the calling thread before posting. On the UI thread, waiting on the queue alone
		// would block the dialog from ever showing, so the loop must be pumped here.
		final boolean bSurUI = Looper.myLooper() == Looper.getMainLooper();
		handler.post(() -> {
			final DialogInterface.OnClickListener ecouteur = (d, nQuel) -> {
				reponse.offer(nQuel);
				// Once the answer is queued, a posted throw of FIN ends the nested Looper.loop
				// below.
				if (bSurUI)
					handler.post(() -> {
						throw FIN;
					});
			};
			// Cancelling the dialog answers ANNULE through the same listener, so the nested loop
			// also ends in that case.
			AlertDialog.Builder builder = new AlertDialog.Builder(activite).setOnCancelListener(d -> ecouteur.onClick(d, ANNULE));
			contenu.accept(builder, ecouteur);
			builder.show();
		});
		if (bSurUI)
		{
			// Appel depuis le thread de l'interface : ses messages sont traités jusqu'à la réponse, qui arrête la boucle
			try
			{
				Looper.loop();
			}
			catch (RuntimeException e)
			{
				// Any other exception raised while pumping messages propagates to the caller.
				if (e != FIN)
					throw e;
			}
		}
		// On the UI thread the answer is already queued here, so take() returns at once; on other
		// threads it blocks until the click.
		return WDEvenement.attendreUtilisateur(reponse::take);
	}
}
