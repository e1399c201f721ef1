package fr.pcsoft.wdjava.framework.media;

import fr.pcsoft.wdjava.framework.projet.FermetureProjetListener;

class ProjectCloseListener
	implements FermetureProjetListener
{
	final CameraManager cameraManager;

	ProjectCloseListener(final CameraManager cameramanager1)
	{
		super();
		cameraManager = cameramanager1;
	}

	@Override
	public void onFermetureProjet()
	{
		cameraManager.stopRecording();
	}
}
