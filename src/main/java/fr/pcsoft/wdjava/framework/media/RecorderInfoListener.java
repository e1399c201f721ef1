package fr.pcsoft.wdjava.framework.media;

import android.media.MediaRecorder;
import android.view.SurfaceHolder;

class RecorderInfoListener
	implements android.media.MediaRecorder.OnInfoListener
{
	final SurfaceHolder m_holder;
	final CameraManager cameraManager;

	RecorderInfoListener(final CameraManager cameramanager1, final SurfaceHolder surfaceholder1)
	{
		super();
		cameraManager = cameramanager1;
		m_holder = surfaceholder1;
	}

	@Override
	public void onInfo(final MediaRecorder mediarecorder, final int i, final int j)
	{
		if(i == 801 || i == 800)
			cameraManager.releaseRecorder(mediarecorder, m_holder);
	}
}
