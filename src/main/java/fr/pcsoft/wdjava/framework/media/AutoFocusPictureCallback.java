package fr.pcsoft.wdjava.framework.media;

import android.hardware.Camera;

class AutoFocusPictureCallback implements android.hardware.Camera.AutoFocusCallback
{
	final Camera.PictureCallback callback;
	final PictureTask pictureTask;

	AutoFocusPictureCallback(final PictureTask picturetask, final Camera.PictureCallback picturecallback)
	{
		super();
		this.pictureTask = picturetask;
		this.callback = picturecallback;
	}

	@Override
	public void onAutoFocus(final boolean flag, final Camera camera)
	{
		pictureTask.cameraManager.camera.takePicture(null, null, callback);
	}
}
