package fr.pcsoft.wdjava.framework.media;

import android.media.MediaRecorder;
import android.view.SurfaceHolder;

/**
 * Arrête l'enregistrement vidéo en erreur.
 */
class RecorderErrorListener
	implements android.media.MediaRecorder.OnErrorListener
{
	final SurfaceHolder m_holder;
	final CameraManager cameraManager;

	RecorderErrorListener(final CameraManager cameramanager1, final SurfaceHolder surfaceholder1)
	{
		super();
		cameraManager = cameramanager1;
		m_holder = surfaceholder1;
	}

	@Override
	public void onError(final MediaRecorder mediarecorder, final int i, final int j)
	{
		cameraManager.releaseRecorder(mediarecorder, m_holder);
	}
}
