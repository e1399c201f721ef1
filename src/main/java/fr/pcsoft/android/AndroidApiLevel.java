package fr.pcsoft.android;

import android.os.Build;

/**
 * Niveaux d'API Android que le framework compare à celui de l'appareil.
 */
public enum AndroidApiLevel
{
	/**
	 * Each value is the platform's own API level code, so it can be compared directly with
	 * Build.VERSION.SDK_INT.
	 */
	FROYO(Build.VERSION_CODES.FROYO),
	GINGERBREAD(Build.VERSION_CODES.GINGERBREAD);

	private final int numero;

	AndroidApiLevel(int numero)
	{
		this.numero = numero;
	}

	/** Le numéro du niveau d'API. */
	public int getNumero()
	{
		return numero;
	}
}
