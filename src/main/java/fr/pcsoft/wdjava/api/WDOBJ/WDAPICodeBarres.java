package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.media.BarcodeScanner;
import fr.pcsoft.wdjava.framework.media.WDCodeBarres;

/**
 * Fonctions du langage de lecture de codes-barres ; un échec met ErreurDétectée à vrai.
 */
public final class WDAPICodeBarres
{
	private WDAPICodeBarres()
	{
	}

	/** Lit un code-barres du format donné avec l'application de scan (CBCapture). */
	public static WDObjet cbCapture(int format)
	{
		WDObjet.ErreurDetectee.setValeur(false);
		try
		{
			return BarcodeScanner.launchScan(format);
		}
		catch (WDException e)
		{
			// An empty WDCodeBarres is returned on failure rather than null, so the caller can
			// still read its members.
			return WDAPICamera.echec(e, new WDCodeBarres());
		}
	}
}
