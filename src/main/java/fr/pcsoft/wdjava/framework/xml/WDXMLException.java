package fr.pcsoft.wdjava.framework.xml;

/**
 * Document XML illisible (voir {@link XMLException}).
 */
public class WDXMLException extends XMLException
{
	/**
	 * XMLReader throws this when the document cannot be parsed.
	 */
	public WDXMLException(String message)
	{
		super(message);
	}
}
