package fr.pcsoft.wdjava.framework.exception;

/**
 * Série qu'on ne peut pas mesurer (trop de niveaux).
 */
public class WDSerieException extends Exception
{
	/**
	 * Checked exception: callers must catch or declare it.
	 */
	public WDSerieException(String message)
	{
		super(message);
	}
}
