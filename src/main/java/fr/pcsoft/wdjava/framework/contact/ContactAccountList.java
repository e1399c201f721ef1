/*
 * Read-only collection of the accounts (name and type) that own a contact's raw contacts, loaded
 * once from the Android contacts provider when it is constructed. Elements are handed out as new
 * WDContactSource objects built from the stored Account list; get is 1-based while
 * getElementByIndice is 0-based. Adding, inserting, deleting, clearing, sorting and searching all
 * raise an error through WDErreurManager instead of touching the list. Traversal goes through
 * ContactSourceTraversal, which checks the loop variable against getTypeElement. After release the
 * list is gone and the count reads 0.
 */
package fr.pcsoft.wdjava.framework.contact;

import android.accounts.Account;
import android.database.Cursor;
import android.provider.ContactsContract;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.collection.WDCollection;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.utils.WDUtils;

import java.util.ArrayList;

public class ContactAccountList
		extends WDCollection
{
	/**
	 * Message keys, selection strings and column names used below, each built once at class load
	 * by passing encodedChars output to decodeChars.
	 */
	private final static String[]	strings	= { decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")) };

	/**
	 * Null before the constructor fills it and again after release; getNbElementTotal reads null
	 * as an empty list.
	 */
	private ArrayList<Account> accounts = null;

	protected ContactAccountList( WDContact contact )
	{
		Cursor cursor = null;
		try
		{
			// The selection is strings[2] for a raw contact and strings[1] otherwise, and
			// getQueryId is bound as its single argument; the projection holds only the two
			// columns read in the loop.
			cursor = WDContact.getContentResolver().query(//
					ContactsContract.RawContacts.CONTENT_URI, //
					new String[] { strings[3], strings[4] }, //
					contact.isRawContact() ? strings[2] : strings[1], //
					new String[] { String.valueOf(contact.getQueryId()) }, //
					null);
			// Pre-sized to the row count, so the list never grows while rows are copied.
			accounts = new ArrayList<Account>( //
					cursor.getCount());
			// With zero rows isAfterLast is already true here, so the loop is skipped and the list
			// stays empty rather than null.
			cursor.moveToFirst();
			while( !cursor.isAfterLast() )
			{
				String name = WDContact.getCursorString(cursor, strings[3]);
				String type = WDContact.getCursorString(cursor, strings[4]);
				accounts.add(new Account(name, type));
				cursor.moveToNext();
			}
		}
		finally
		{
			// Runs even when reading a row throws, so the cursor is released on every path that
			// opened it.
			WDContact.closeCursor(cursor);
		}
	}

	/**
	 * XORs each char in place with one of five keys chosen by index modulo 5, then interns the
	 * result; index 7, for example, gives 7 % 5 = 2 and uses 0x52. The array passed in is
	 * overwritten.
	 */
	private static String decodeChars( char[] chars )
	{
		int j = chars.length;
		for( int i = 0; j > i; i++ )
		{
			int ichars = chars[i];
			switch( i % 5 )
			{
			case 0:
				ichars ^= 0x3A;
				break;
			case 1:
				ichars ^= 0x75;
				break;
			case 2:
				ichars ^= 0x52;
				break;
			case 3:
				ichars ^= 0x4A;
				break;
			default:
				ichars ^= 0x1E;
				break;
			}
			chars[i] = (char)ichars;
		}
		return new String(chars).intern();
	}

	/**
	 * A one-character value is XORed with 0x1E here and then with 0x3A by decodeChars at index 0;
	 * longer values pass through unchanged.
	 */
	private static char[] encodedChars( String value )
	{
		char[] chars = value.toCharArray();
		if( chars.length == 1 )
		{
			int first = 0;
			char[] target = chars;
			target[first] = (char)(target[first] ^ 0x1E);
		}
		return chars;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int ajouterElement( WDObjet elt )
	{
		// The list is read-only; the return value matters only if raiseError returns normally.
		WDErreurManager.raiseError(new String[] { WDMSG.formatMessage(//
				strings[0], //
				getNomType()) });
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int chercher( int expressionDeComparaison, WDObjet[] expressions )
	{
		WDErreurManager.raiseError(new String[] { WDMSG.formatMessage(//
				strings[0], //
				getNomType()) });
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IWDParcours creerParcours( WDObjet debutInit, WDObjet finInit, WDObjet pasInit, WDObjet pasUnitaireDeParcoursInit, boolean bInclure, boolean bInverser )
	{
		// This list is passed twice: once as the account list whose element type the traversal
		// checks, and once as the collection it walks.
		return new ContactSourceTraversal(//
				this, //
				this, //
				debutInit, //
				finInit, //
				pasInit, //
				bInclure, //
				bInverser);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDObjet creerVariableParcours()
	{
		// An empty WDContactSource, the same type getElementByIndice produces, so the traversal's
		// type check passes.
		return new WDContactSource();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDObjet get( int nIndice )
	{
		// Index 0 or below raises strings[5]; above the count raises strings[6] with both numbers.
		// With 3 accounts, get(3) reads accounts[2] and get(4) raises the error.
		if( nIndice < 1 )
		{
			WDErreurManager.raiseError(new String[] { WDMSG.getMessage(//
					strings[5]) });
		}
		long nNombreTotalElement = getNbElementTotal();
		if( nIndice > nNombreTotalElement )
		{
			WDErreurManager.raiseError(new String[] { WDMSG.formatMessage(//
					strings[6], //
					String.valueOf(nIndice), //
					String.valueOf(nNombreTotalElement)) });
		}

		// Converts the 1-based index to the 0-based form getElementByIndice expects.
		return getElementByIndice(nIndice - 1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDObjet getElementByIndice( long indice )
	{
		// Out of range returns null instead of throwing; each call wraps the Account in a fresh
		// WDContactSource, so two calls for one index give distinct objects.
		return indice >= 0 && indice < getNbElementTotal()//
				? new WDContactSource(accounts.get((int)indice)) //
				: null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDObjet getElementByName( String nomElement )
	{
		// The name is converted by WDUtils.toInt and then checked as a 1-based index by get.
		return get(WDUtils.toInt(nomElement));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getNbElementTotal()
	{
		return accounts != null ? accounts.size() : 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTypeElement()
	{
		// Compared by ContactSourceTraversal.initParcours with the loop variable's getTypeVarExt.
		return 2012;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void insererElement( WDObjet element, WDObjet indice )
	{
		WDErreurManager.raiseError(new String[] { WDMSG.formatMessage(//
				strings[0], //
				getNomType()) });
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isAlloue()
	{
		// Reports allocated even after release has dropped the list.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void razVariable()
	{
		// Rien à faire.
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release()
	{
		// The null check makes a second call do nothing.
		if( accounts != null )
		{
			accounts.clear();
			accounts = null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void supprimerElement( WDObjet element )
	{
		WDErreurManager.raiseError(new String[] { WDMSG.formatMessage(//
				strings[0], //
				getNomType()) });
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void supprimerTout()
	{
		WDErreurManager.raiseError(new String[] { WDMSG.formatMessage(//
				strings[0], //
				getNomType()) });
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void trier( int typeTri, WDObjet expression )
	{
		WDErreurManager.raiseError(new String[] { WDMSG.formatMessage(//
				strings[0], //
				getNomType()) });
	}
}
