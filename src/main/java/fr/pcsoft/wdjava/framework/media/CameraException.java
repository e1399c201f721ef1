/*
 * Camera error: both constructors only pass the message, and optionally the system detail, up to
 * MediaException.
 */
package fr.pcsoft.wdjava.framework.media;

/**
 * Erreur de la caméra.
 */
public class CameraException extends MediaException
{
	public CameraException(String message)
	{
		super(message);
	}

	public CameraException(String message, String detail)
	{
		super(message, detail);
	}
}
