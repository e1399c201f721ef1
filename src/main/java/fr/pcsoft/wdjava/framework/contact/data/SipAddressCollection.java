/*
 * Loads a contact's SIP addresses as WDContactAdresseSIP elements. The base constructor calls
 * openCursor, which passes five strings from STRINGS to WDContact.queryData, and createElement
 * builds one element per row.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

import fr.pcsoft.android.AndroidApiLevel;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

public class SipAddressCollection extends ContactDataCollection<WDContactAdresseSIP>
{

	private static final String[] STRINGS = {decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
	decode(toChars(""))};
	
	
	public SipAddressCollection(WDContact _contact)
	{
		super(_contact);
	}

	/**
	 * Décode une chaîne masquée.
	 */
	private static String decode( char[] cs )
	{
		int length = cs.length;
		for (int i = 0; length > i; i++)
		{
			char c = cs[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 56;
					break;
				case 1:
					key = 32;
					break;
				case 2:
					key = 82;
					break;
				case 3:
					key = 117;
					break;
				default:
					key = 36;
					break;
			}
			cs[i] = (char)(key ^ c);
		}
		return new String( cs ).intern();
	}

	private static char[] toChars( String s )
	{
		char[] cs = s.toCharArray();
		if (cs.length == 1)
		{
			cs[0] ^= 0x24;
		}
		return cs;
	}

	@Override
	public Class<WDContactAdresseSIP> getElementClass()
	{
		return WDContactAdresseSIP.class;
	}

	@Override
	protected Cursor openCursor( WDContact _contact )
	{
		Cursor cursor = null;
		// Queries only when the project is compatible with the GINGERBREAD API level. Otherwise
		// the null cursor makes the base class skip loading and leaves its list null, so the count
		// reads 0 and the list is only created on the first insertion.
		if (WDProjet.getInstance().isVersionCompatible( AndroidApiLevel.GINGERBREAD.getNumero() ) )
		{
			cursor = WDContact.queryData( _contact, STRINGS[4], STRINGS[3], STRINGS[2], STRINGS[1], STRINGS[0]);
		}
		return cursor;
	}

	@Override
	protected WDContactAdresseSIP createElement( Cursor _cursor )
	{
		return new WDContactAdresseSIP( _cursor );
	}

	@Override
	public int getTypeElement()
	{
		return 2016;
	}

	@Override
	public WDObjet creerVariableParcours()
	{
		// Blank element for loop variables, not read from a row.
		return new WDContactAdresseSIP();
	}

}
