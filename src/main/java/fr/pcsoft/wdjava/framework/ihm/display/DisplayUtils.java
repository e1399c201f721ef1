package fr.pcsoft.wdjava.framework.ihm.display;

import android.app.Activity;

/**
 * Informations sur l'écran.
 */
public final class DisplayUtils
{
	private DisplayUtils()
	{
	}

	/** Rotation de l'écran de l'activité, en degrés (0, 90, 180, 270). */
	public static int getRotation(Activity activite)
	{
		// Display.getRotation returns a Surface.ROTATION_* value from 0 to 3, so ROTATION_270 (3)
		// times 90 gives 270.
		return activite.getWindowManager().getDefaultDisplay().getRotation() * 90;
	}
}
