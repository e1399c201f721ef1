/*
 * Checked exception for a failed deserialisation, carrying only its message.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Désérialisation impossible.
 */
public class WDDeserialisationException extends Exception
{
	public WDDeserialisationException(String message)
	{
		super(message);
	}
}
