/*
 * Collection of a contact's note rows, built by ContactDataCollection from a Cursor that
 * openCursor obtains through WDContact.queryData. Each cursor row becomes a WDContactNote through
 * createElement. Iteration goes through ParcoursCollection, and inserted values are first wrapped
 * in a fresh WDContactNote before the base class places them. The column names are built once,
 * when the class loads, by the two static helpers below.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.pourtout.collection.ParcoursCollection;

public class ContactNoteCollection
	extends ContactDataCollection<WDContactNote> 
{
    /**
     * Built at class load, so decodeChars and toXorChars must finish before any instance can
     * query; all three entries are interned strings.
     */
    private final static String[] columns = new String[] {
    	decodeChars(toXorChars("")),
    	decodeChars(toXorChars("")),
    	decodeChars(toXorChars("")),
    };

	// Rotating five-key XOR decoding
	static private String decodeChars( char[] pChars )
	{
		// The key cycles with the index modulo 5, so for a six-character input the keys run 107,
		// 102, 18, 85, 7, 107; characters are changed in place in the passed array.
		for( int i=0, nMax=pChars.length; nMax>i; i++ )
		{
			int nKey;
			switch(i % 5)
			{
			case 0:
				nKey = 107;
				break;
				
			case 1:
				nKey = 102;
				break;
			
			case 2:
				nKey = 18;
				break;
			
			case 3:
				nKey = 85;
				break;
			
			default:
				nKey = 7;
				break;
			}
			pChars[i] = (char)(nKey ^ pChars[i]);
		}
		return (new String( pChars )).intern();
	}
	
    static private char[] toXorChars(String pString) {
    	char[] lChar = pString.toCharArray();
    	
    	// A one-character input is XORed with 7 here, and decodeChars then XORs index 0 with 107,
    	// so a single character ends up XORed with 108; longer or empty input passes through
    	// unchanged.
    	if(lChar.length == 1)
    	{
    		lChar[0] ^= 7;
    	}
    	
    	return lChar;
    }

	public ContactNoteCollection( WDContact pContact )
	{
		super(pContact);
	}
	
	@Override
	protected Cursor openCursor(WDContact pContact)
	{
		// The columns are passed in the order 0, 2, 1, not in array order.
		return WDContact.queryData(pContact, columns[0], columns[2], columns[1]);
	}

	@Override
	public Class<WDContactNote> getElementClass()
	{
		return WDContactNote.class;
	}
	
	@Override
	protected WDContactNote createElement(Cursor pCursor)
	{
		return new WDContactNote(pCursor);
	}

	@Override
	public IWDParcours creerParcours( WDObjet pVariable, WDObjet pCompteur, WDObjet pCle, WDObjet pVBoucle, boolean pInverse, boolean pIncrementation )
	{
		// The loop-value argument pVBoucle is not forwarded to ParcoursCollection.
		return new ParcoursCollection(this,pVariable, pCompteur, pCle, pInverse, pIncrementation);
	}

	@Override
	public WDObjet creerVariableParcours()
	{
		return new WDContactNote();
	}

	@Override
	public int getTypeElement()
	{
		// Element type code reported for this collection's items.
		return 2021;
	}

	@Override
	public void insererElement( WDObjet pElementAInserer, WDObjet pPosition )
	{
		// The incoming value is copied into a new WDContactNote through setValeur, so the base
		// class always receives a WDContactNote rather than the caller's object.
		WDContactNote element = new WDContactNote();
		element.setValeur(pElementAInserer);
		
		super.insererElement(element, pPosition);
	}
}
