/*
 * Collection of a contact's telephone rows, filled from a Cursor that openCursor gets from
 * WDContact.queryData, with each row turned into a WDContactTelephone by createElement. Column
 * names are built once at class load by the static helpers, and ContactDataCollection drives the
 * reading and storing of elements.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

public class ContactPhoneCollection
	extends ContactDataCollection<WDContactTelephone> 
{
    /**
     * Five interned column names, built at class load before any instance can open a cursor.
     */
    private final static String[] columns = new String[] {
    	decodeChars(toXorChars("")),
    	decodeChars(toXorChars("")),
    	decodeChars(toXorChars("")),
    	decodeChars(toXorChars("")),
    	decodeChars(toXorChars("")),
    };

	// Rotating five-key XOR decoding
	static private String decodeChars( char[] pChars )
	{
		for( int i=0, nMax=pChars.length; nMax>i; i++ )
		{
			int nKey;
			// The keys cycle every five characters (126, 31, 100, 74, 93), and each character is
			// replaced in the array it is given.
			switch(i % 5)
			{
			case 0:
				nKey = 126;
				break;
				
			case 1:
				nKey = 31;
				break;
				
			case 2:
				nKey = 100;
				break;
				
			case 3:
				nKey = 74;
				break;
			
			default:
				nKey = 93;
				break;
			}
			pChars[i] = (char)(nKey ^ pChars[i]);
		}
		return (new String( pChars )).intern();
	}
	
    static private char[] toXorChars(String pString) {
    	char[] lChar = pString.toCharArray();
    	
    	if(lChar.length == 1)
    	{
    		// A one-character input is XORed with 93 here and then with 126 at index 0 in
    		// decodeChars; other lengths are passed through untouched.
    		lChar[0] ^= (char)93;
    	}
    	
    	return lChar;
    }

	public ContactPhoneCollection( WDContact pContact )
	{
		super(pContact);
	}

	@Override
	protected Cursor openCursor(WDContact pContact)
	{
		// The columns are passed in the order 1, 4, 0, 2, 3.
		return WDContact.queryData(pContact, columns[1], columns[4], columns[0], columns[2], columns[3]);
	}

	@Override
	public Class<WDContactTelephone> getElementClass()
	{
		return WDContactTelephone.class;
	}
	
	@Override
	protected WDContactTelephone createElement(Cursor pCursor)
	{
		return new WDContactTelephone(pCursor);
	}

	@Override
	public WDObjet creerVariableParcours()
	{
		return new WDContactTelephone();
	}

	@Override
	public int getTypeElement()
	{
		// Element type code reported for this collection's items.
		return 2014;
	}
}
