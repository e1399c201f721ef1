package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.media.CameraManager;
import fr.pcsoft.wdjava.framework.media.ThumbnailGenerator;

/**
 * Fonctions du langage de l'appareil photo ; un échec met ErreurDétectée à vrai.
 */
public final class WDAPICamera
{
	private WDAPICamera()
	{
	}

	/**
	 * Lance l'application de l'appareil photo (VidéoLanceAppli) : 2 pour une photo ; renvoie le
	 * chemin du fichier obtenu.
	 */
	public static WDObjet videoLanceAppli(int mode)
	{
		// The flag is reset first so that a failure from an earlier call does not stay visible
		// after a success.
		WDObjet.ErreurDetectee.setValeur(false);
		try
		{
			return new WDChaine(CameraManager.getInstance().capture(mode));
		}
		catch (WDException e)
		{
			return echec(e, new WDChaine());
		}
	}

	/** Crée la miniature de l'image ou de la vidéo dans le fichier cible (VidéoGénèreMiniature). */
	public static WDBooleen videoGenereMiniature(String source, String cible)
	{
		WDObjet.ErreurDetectee.setValeur(false);
		try
		{
			ThumbnailGenerator.createThumbnail(source, cible, 0, 0);
			return new WDBooleen(true);
		}
		catch (WDException e)
		{
			return echec(e, new WDBooleen(false));
		}
	}

	/**
	 * This is shared with WDAPICodeBarres. It logs the error, sets ErreurDétectée and returns the
	 * caller's empty default of the expected type, so the caller never gets null.
	 */
	static <T extends WDObjet> T echec(WDException e, T resultat)
	{
		Logger.error(e.getMessage(), e);
		WDObjet.ErreurDetectee.setValeur(true);
		return resultat;
	}
}
