/*
 * E-mail address row of a contact, code 2015 (e-mail MIME type); resolveType turns Android type
 * codes outside 0 to TYPE_MOBILE into TYPE_OTHER.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;

/**
 * Adresse e-mail d'un contact.
 */
public class WDContactAdresseEmail extends AddressContactValue
{
	public WDContactAdresseEmail()
	{
	}

	public WDContactAdresseEmail( Cursor cursor )
	{
		super(cursor);
	}

	@Override
	protected int getVersion()
	{
		return 2015;
	}

	@Override
	protected int resolveType( int type )
	{
		// types Android inconnus : autre
		return type >= 0 && type <= Email.TYPE_MOBILE ? type : Email.TYPE_OTHER;
	}
}
