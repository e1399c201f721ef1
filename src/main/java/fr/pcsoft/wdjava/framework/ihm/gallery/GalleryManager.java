package fr.pcsoft.wdjava.framework.ihm.gallery;

import android.media.MediaScannerConnection;

import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

/**
 * La galerie du périphérique.
 */
public final class GalleryManager
{
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final GalleryManager instance = new GalleryManager();

	private GalleryManager()
	{
	}

	public static GalleryManager getInstance()
	{
		return instance;
	}

	/**
	 * Fait entrer le fichier dans la galerie (analyse par le scanner de médias).
	 * CameraManager.capture passe (1, 0) pour nType et nOrientation, sans effet ici.
	 */
	public void addPicture(String chemin, int nType, int nOrientation)
	{
		// Null MIME types let the scanner infer the type from the file extension. With no
		// callback, nothing reports when the scan ends.
		MediaScannerConnection.scanFile(CurrentActivity.get().getApplicationContext(), new String[] { chemin }, null, null);
	}
}
