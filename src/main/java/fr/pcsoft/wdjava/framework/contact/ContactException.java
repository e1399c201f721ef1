/*
 * Exception for contact operations; each constructor hands its arguments unchanged to WDException,
 * either a message key or a message with extra information.
 */
package fr.pcsoft.wdjava.framework.contact;

public class ContactException
		extends fr.pcsoft.wdjava.framework.exception.WDException
{

	public ContactException( String _cleMessage )
	{
		super(_cleMessage);
	}

	public ContactException( String _strMessageException, String _strInfoComplementaires )
	{
		super(_strMessageException, _strInfoComplementaires);
	}

}
