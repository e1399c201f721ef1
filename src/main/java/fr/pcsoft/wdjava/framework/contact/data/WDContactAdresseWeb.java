/*
 * A contact's website; unknown Android type codes fall back to Website.TYPE_OTHER.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Website;

/**
 * Site web d'un contact.
 */
public class WDContactAdresseWeb extends AddressContactValue
{
	public WDContactAdresseWeb()
	{
	}

	public WDContactAdresseWeb( Cursor cursor )
	{
		super(cursor);
	}

	@Override
	protected int getVersion()
	{
		return 2017;
	}

	/**
	 * Codes from 0 to TYPE_OTHER are kept; for example, -1 or any larger code becomes TYPE_OTHER.
	 */
	@Override
	protected int resolveType( int type )
	{
		// types Android inconnus : autre
		return type >= 0 && type <= Website.TYPE_OTHER ? type : Website.TYPE_OTHER;
	}
}
