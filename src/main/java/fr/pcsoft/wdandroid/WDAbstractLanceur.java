package fr.pcsoft.wdandroid;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.framework.ihm.WDEvenement;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

/**
 * Activité de lancement de l'application : exécute le point d'entrée du projet sur le thread
 * du code, qui initialise le projet et ouvre sa première fenêtre.
 */
public abstract class WDAbstractLanceur extends Activity
{
	/** Point d'entrée du projet. */
	public abstract void main();

	/**
	 * Android requires super.onCreate first. The current activity is set before main runs so that
	 * the project's first window can find it.
	 */
	@Override
	protected void onCreate(Bundle etat)
	{
		super.onCreate(etat);
		CurrentActivity.set(this);
		WDEvenement.executer(null, "Initialisation du projet", this::main);
	}
}
