/*
 * On any MediaRecorder error, hands the recorder and the preview surface holder to the camera
 * manager to be released; the what and extra codes are ignored.
 */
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

	RecorderErrorListener(final CameraManager cameraManager, final SurfaceHolder holder)
	{
		super();
		this.cameraManager = cameraManager;
		m_holder = holder;
	}

	@Override
	public void onError(final MediaRecorder recorder, final int what, final int extra)
	{
		cameraManager.releaseRecorder(recorder, m_holder);
	}
}
