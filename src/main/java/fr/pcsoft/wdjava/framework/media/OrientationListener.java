package fr.pcsoft.wdjava.framework.media;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Tient à jour l'orientation du périphérique pour la rotation des photos.
 */
class OrientationListener extends OrientationEventListener
{
	final CameraManager cameraManager;

	OrientationListener(final CameraManager cameramanager1, final Context context)
	{
		super(context);
		cameraManager = cameramanager1;
	}

	@Override
	public void onOrientationChanged(final int i)
	{
		cameraManager.orientation = i;
	}
}
