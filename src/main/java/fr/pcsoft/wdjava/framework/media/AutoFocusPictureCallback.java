/*
 * Takes the picture once the camera's autofocus pass has run, passing the shot to the picture
 * callback that the task supplied.
 */
package fr.pcsoft.wdjava.framework.media;

import android.hardware.Camera;

class AutoFocusPictureCallback implements android.hardware.Camera.AutoFocusCallback
{
	final Camera.PictureCallback callback;
	final PictureTask pictureTask;

	AutoFocusPictureCallback(final PictureTask pictureTask, final Camera.PictureCallback callback)
	{
		super();
		this.pictureTask = pictureTask;
		this.callback = callback;
	}

	@Override
	public void onAutoFocus(final boolean success, final Camera camera)
	{
		// The success flag is not checked, so a picture is taken even when focusing failed.
		pictureTask.cameraManager.camera.takePicture(null, null, callback);
	}
}
