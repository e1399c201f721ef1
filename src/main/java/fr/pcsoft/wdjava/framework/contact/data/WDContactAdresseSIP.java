/*
 * SIP address row of a contact, code 2016 (SIP MIME type); resolveType turns Android type codes
 * outside 0 to TYPE_OTHER into TYPE_OTHER.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;

/**
 * Adresse SIP d'un contact.
 */
public class WDContactAdresseSIP extends AddressContactValue
{
	public WDContactAdresseSIP()
	{
	}

	public WDContactAdresseSIP( Cursor cursor )
	{
		super(cursor);
	}

	@Override
	protected int getVersion()
	{
		return 2016;
	}

	@Override
	protected int resolveType( int type )
	{
		// types Android inconnus : autre
		return type >= 0 && type <= SipAddress.TYPE_OTHER ? type : SipAddress.TYPE_OTHER;
	}
}
