/*
 * A WDException that carries only the given message to its parent.
 */
package fr.pcsoft.wdjava.framework.xml;

import fr.pcsoft.wdjava.framework.exception.WDException;

/**
 * Document XML illisible.
 */
public class XMLException extends WDException
{
	public XMLException(String message)
	{
		super(message);
	}
}
