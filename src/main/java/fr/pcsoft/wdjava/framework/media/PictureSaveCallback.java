/*
 * Camera callback that writes the JPEG bytes to the task's file and records that file path as the
 * task result.
 */
package fr.pcsoft.wdjava.framework.media;

import android.hardware.Camera;

import fr.pcsoft.wdjava.framework.util.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Écrit la photo JPEG prise dans le fichier de la tâche, puis termine la tâche.
 */
class PictureSaveCallback implements Camera.PictureCallback
{
	final PictureTask pictureTask;

	PictureSaveCallback(final PictureTask pictureTask)
	{
		super();
		this.pictureTask = pictureTask;
	}

	@Override
	public void onPictureTaken(final byte[] data, final Camera camera)
	{
		// finish() sits in the finally block, so the task ends whether the write succeeds or
		// fails; on an IOException, an error is reported instead of a result.
		try (FileOutputStream fos = new FileOutputStream(FileUtils.getFile(pictureTask.filePath, true)))
		{
			fos.write(data);
			pictureTask.setResult(pictureTask.filePath);
		}
		catch (IOException e)
		{
			PictureTask.reportError(pictureTask, e);
		}
		finally
		{
			pictureTask.finish();
		}
	}
}
