/*
 * Watches a MediaRecorder and has the camera manager release it, together with the stored surface
 * holder, once the recording reaches its size or duration limit.
 */
package fr.pcsoft.wdjava.framework.media;

import android.media.MediaRecorder;
import android.view.SurfaceHolder;

class RecorderInfoListener
	implements android.media.MediaRecorder.OnInfoListener
{
	final SurfaceHolder m_holder;
	final CameraManager cameraManager;

	RecorderInfoListener(final CameraManager cameraManager, final SurfaceHolder holder)
	{
		super();
		this.cameraManager = cameraManager;
		m_holder = holder;
	}

	@Override
	public void onInfo(final MediaRecorder recorder, final int what, final int extra)
	{
		// Other info codes are ignored and recording goes on.
		if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
			cameraManager.releaseRecorder(recorder, m_holder);
	}
}
