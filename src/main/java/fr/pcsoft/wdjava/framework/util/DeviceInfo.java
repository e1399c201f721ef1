package fr.pcsoft.wdjava.framework.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * Informations sur l'appareil.
 */
public final class DeviceInfo
{
	private DeviceInfo()
	{
	}

	/** Niveau d'API Android de l'appareil. */
	public static int getApiLevel()
	{
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Same value as getApiLevel.
	 */
	public static int getSdkVersion()
	{
		return getApiLevel();
	}

	/** Type d'interface de l'appareil (Configuration.UI_MODE_TYPE_* : 1 pour un appareil normal). */
	public static int getMode()
	{
		// The mask keeps only the UI_MODE_TYPE bits and drops the night-mode bits of uiMode.
		return Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
	}
}
