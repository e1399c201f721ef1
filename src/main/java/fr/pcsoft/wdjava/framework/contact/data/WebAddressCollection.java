/*
 * Loads a contact's web addresses as WDContactAdresseWeb elements. openCursor, called from the
 * base constructor, passes five strings from STRINGS to WDContact.queryData, and createElement
 * wraps each row before the base class closes the cursor.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

public class WebAddressCollection extends ContactDataCollection<WDContactAdresseWeb>
{

	private static final String[] STRINGS = {decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
	decode(toChars(""))};
	
	
	public WebAddressCollection(WDContact _contact)
	{
		super(_contact);
	}

	/**
	 * Décode une chaîne masquée.
	 */
	private static String decode( char[] cs )
	{
		int length = cs.length;
		// Each char is XORed with a key picked by its index modulo 5, so index 6 uses the key of
		// case 1.
		for (int i = 0; length > i; i++)
		{
			char c = cs[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 22;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 105;
					break;
				case 3:
					key = 79;
					break;
				default:
					key = 48;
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
			cs[0] ^= 0x30;
		}
		return cs;
	}

	@Override
	public Class<WDContactAdresseWeb> getElementClass()
	{
		return WDContactAdresseWeb.class;
	}

	@Override
	protected Cursor openCursor( WDContact _contact )
	{
		// The argument order differs from the index order and must be kept as written.
		return WDContact.queryData( _contact, STRINGS[4], STRINGS[3], STRINGS[2], STRINGS[0], STRINGS[1]);
	}

	@Override
	protected WDContactAdresseWeb createElement( Cursor _cursor )
	{
		return new WDContactAdresseWeb( _cursor );
	}

	@Override
	public int getTypeElement()
	{
		// Fixed element-type code; each sibling collection returns its own value.
		return 2017;
	}

	@Override
	public WDObjet creerVariableParcours()
	{
		return new WDContactAdresseWeb();
	}

}
