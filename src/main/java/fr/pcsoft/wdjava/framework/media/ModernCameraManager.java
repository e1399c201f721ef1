/*
 * Opens the camera at currentIndex, falling back to the first camera while the index is still
 * negative.
 */
package fr.pcsoft.wdjava.framework.media;

import android.hardware.Camera;

/**
 * Caméra à partir de Gingerbread : choix parmi les caméras du périphérique.
 */
class ModernCameraManager extends CameraManager
{
	@Override
	protected Camera openCamera()
	{
		if (currentIndex < 0)
			currentIndex = 0;
		return Camera.open(currentIndex);
	}

	@Override
	protected void setCurrentIndex(int index) throws CameraException
	{
		// An index outside the device's cameras is handed to the base class; a new valid index
		// first releases the open camera and resets its parameters.
		if (index < 0 || index >= Camera.getNumberOfCameras())
			super.setCurrentIndex(index);
		else if (index != currentIndex)
		{
			releaseCamera();
			resetParameters();
			currentIndex = index;
		}
	}
}
