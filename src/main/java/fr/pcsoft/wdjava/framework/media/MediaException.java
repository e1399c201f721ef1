package fr.pcsoft.wdjava.framework.media;

import fr.pcsoft.wdjava.framework.exception.WDException;

/**
 * Erreur d'une fonction multimédia (capture, code-barres, miniature).
 */
public class MediaException extends WDException
{
	/**
	 * Message only, with no system detail.
	 */
	public MediaException(String message)
	{
		super(message);
	}

	/** detail : le message système à l'origine de l'erreur. */
	public MediaException(String message, String detail)
	{
		super(message, detail);
	}
}
