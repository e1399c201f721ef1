package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.util.ArrayList;
import java.util.List;

/**
 * Activité Android d'une fenêtre de l'application. Elle affiche la fenêtre et fait suivre chaque résultat
 * d'une activité lancée pour résultat comme une diffusion de l'action de l'intention lancée, avec
 * le code résultat et les extras du résultat.
 */
public abstract class WDActivite extends Activity
{
	/** Extra de la diffusion portant le code résultat de l'activité lancée. */
	public static final String EXTRA_CODE_RESULTAT = "fr.pcsoft.wdjava.CODE_RESULTAT";

	/**
	 * Shared by all activities in creation order. The last entry is the one on top.
	 */
	private static final List<Activity> pile = new ArrayList<>();

	private final SparseArray<String> actionsLancees = new SparseArray<>();

	/** La fenêtre affichée par l'activité. */
	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle etat)
	{
		super.onCreate(etat);
		// Registered as current before the window builds its views inside creer.
		pile.add(this);
		CurrentActivity.set(this);
		setContentView(getFenetre().creer(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CurrentActivity.set(this);
	}

	@Override
	public void startActivityForResult(Intent intention, int code, Bundle options)
	{
		// The action is remembered per request code so the result can be rebroadcast under the
		// same action.
		actionsLancees.put(code, intention.getAction());
		super.startActivityForResult(intention, code, options);
	}

	@Override
	protected void onActivityResult(int code, int codeResultat, Intent resultat)
	{
		super.onActivityResult(code, codeResultat, resultat);
		String action = actionsLancees.get(code);
		// Each request code is forgotten after its first result.
		actionsLancees.remove(code);
		Intent diffusion = new Intent(action);
		if (resultat != null && resultat.getExtras() != null)
			diffusion.putExtras(resultat.getExtras());
		// The result code is added after the copied extras, so it overrides any extra with the
		// same key.
		diffusion.putExtra(EXTRA_CODE_RESULTAT, codeResultat);
		sendBroadcast(diffusion);
	}

	/**
	 * L'activité terminée rend la main à celle qu'elle recouvrait ; la dernière fermée ferme le
	 * projet.
	 */
	@Override
	public void finish()
	{
		super.finish();
		pile.remove(this);
		// Closing the last activity in the stack closes the project. Otherwise, if the finished
		// activity was current, the new top of the stack becomes current.
		if (pile.isEmpty())
			WDProjet.getInstance().fermerProjet();
		else if (CurrentActivity.get() == this)
			CurrentActivity.set(pile.get(pile.size() - 1));
	}
}
