package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;

/**
 * L'activité au premier plan : celle de la fenêtre de l'application affichée.
 */
public final class CurrentActivity
{
	/**
	 * Null until the first activity registers itself, and replaced on every onCreate and onResume.
	 */
	private static Activity activite;

	private CurrentActivity()
	{
	}

	/** L'activité au premier plan. */
	public static Activity get()
	{
		return activite;
	}

	public static Activity getActivity()
	{
		return activite;
	}

	/** Appelé par chaque activité quand elle passe au premier plan. */
	public static void set(Activity a)
	{
		activite = a;
	}
}
