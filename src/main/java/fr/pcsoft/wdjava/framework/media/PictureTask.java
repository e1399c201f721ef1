/*
 * Takes a still picture for the camera manager, running an autofocus pass first when the manager
 * reports support for it with the given parameters. Either way, the shot goes to a
 * PictureSaveCallback tied to this task. reportError lets those callbacks fail the task.
 */
package fr.pcsoft.wdjava.framework.media;

import android.hardware.Camera;

import fr.pcsoft.wdjava.framework.util.CallbackTask;

class PictureTask extends CallbackTask
{
	/**
	 * Only used to decide whether autofocus runs before the shot.
	 */
	final Camera.Parameters parameters;

	final CameraManager cameraManager;

	final String filePath;

	/**
	 * Constructeur de la classe.
	 */
	PictureTask(CameraManager cameraManager,final String filePath,final Camera.Parameters parameters)
	{
		super();
		this.cameraManager=cameraManager;
		this.filePath = filePath;
		this.parameters = parameters;
	}

	// Permet aux classes du paquetage de signaler une erreur à la tâche
	static void reportError(final PictureTask task, final Exception e)
	{
		task.fail(e);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute()
	{
		final PictureSaveCallback pictureCallBack = new PictureSaveCallback(this);
		// With autofocus, the shot is taken in AutoFocusPictureCallback after focusing; otherwise
		// it is taken immediately.
		if(CameraManager.supportsAutoFocus(cameraManager,parameters))
			cameraManager.camera.autoFocus(new AutoFocusPictureCallback(this, pictureCallBack));
		else
			cameraManager.camera.takePicture(null, null, pictureCallBack);
	}

}
