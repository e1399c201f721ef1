package fr.pcsoft.wdjava.framework.media;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Tient à jour l'orientation du périphérique pour la rotation des photos.
 */
class OrientationListener extends OrientationEventListener
{
	final CameraManager cameraManager;

	OrientationListener(final CameraManager cameraManager, final Context context)
	{
		super(context);
		this.cameraManager = cameraManager;
	}

	@Override
	public void onOrientationChanged(final int orientation)
	{
		// Degrees 0 to 359, or ORIENTATION_UNKNOWN (-1) when the device lies flat. Stored as is.
		cameraManager.orientation = orientation;
	}
}
