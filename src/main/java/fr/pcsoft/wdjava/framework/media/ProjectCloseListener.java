/*
 * Stops any ongoing camera recording when the project is closed.
 */
package fr.pcsoft.wdjava.framework.media;

import fr.pcsoft.wdjava.framework.projet.FermetureProjetListener;

class ProjectCloseListener
	implements FermetureProjetListener
{
	final CameraManager cameraManager;

	ProjectCloseListener(final CameraManager cameraManager)
	{
		super();
		this.cameraManager = cameraManager;
	}

	@Override
	public void onFermetureProjet()
	{
		cameraManager.stopRecording();
	}
}
