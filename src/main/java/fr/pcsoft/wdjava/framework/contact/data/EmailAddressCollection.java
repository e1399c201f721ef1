/*
 * Loads a contact's e-mail addresses as WDContactAdresseEmail elements. The base constructor calls
 * openCursor, which passes five strings from STRINGS to WDContact.queryData, and createElement
 * builds one element per cursor row.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

public class EmailAddressCollection extends ContactDataCollection<WDContactAdresseEmail>
{

	private static final String[] STRINGS = {decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
	decode(toChars(""))};
	
	
	public EmailAddressCollection(WDContact _contact)
	{
		super(_contact);
	}

	/**
	 * Décode une chaîne masquée.
	 */
	private static String decode( char[] cs )
	{
		int length = cs.length;
		// Each char is XORed with a key that cycles over five values by position. The array is
		// changed in place, which is why toChars hands over a fresh copy from toCharArray.
		for (int i = 0; length > i; i++)
		{
			char c = cs[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 29;
					break;
				case 1:
					key = 78;
					break;
				case 2:
					key = 20;
					break;
				case 3:
					key = 106;
					break;
				default:
					key = 86;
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
			cs[0] ^= 0x56;
		}
		return cs;
	}

	@Override
	public Class<WDContactAdresseEmail> getElementClass()
	{
		return WDContactAdresseEmail.class;
	}

	@Override
	protected Cursor openCursor( WDContact _contact )
	{
		return  WDContact.queryData( _contact, STRINGS[2], STRINGS[4], STRINGS[0], STRINGS[1], STRINGS[3] );
	}

	@Override
	protected WDContactAdresseEmail createElement( Cursor _cursor )
	{
		return new WDContactAdresseEmail( _cursor );
	}

	@Override
	public int getTypeElement()
	{
		return 2015;
	}

	@Override
	public WDObjet creerVariableParcours()
	{
		// Returns a blank element, not read from a cursor, for use as a loop variable.
		return new WDContactAdresseEmail();
	}


}
