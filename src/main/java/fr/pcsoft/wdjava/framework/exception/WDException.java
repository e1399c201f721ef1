package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur du langage déclenchée par le framework.
 */
public class WDException extends RuntimeException
{
	public WDException(String message)
	{
		super(message);
	}

	/** Message suivi de ses informations complémentaires. */
	public WDException(String message, String infos)
	{
		// Null or empty infos leaves the message alone: ("A", "") gives "A", ("A", "B") gives
		// "A\nB".
		super(infos == null || infos.isEmpty() ? message : message + "\n" + infos);
	}

	public WDException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
