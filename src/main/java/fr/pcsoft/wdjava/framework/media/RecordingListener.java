package fr.pcsoft.wdjava.framework.media;

/**
 * Écouteur de fin d'enregistrement vidéo (CameraManager.addListener).
 */
public interface RecordingListener
{
	/**
	 * Called when video recording stops.
	 */
	void onRecordingEnd();
}
