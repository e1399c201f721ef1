/*
 * One row of the contacts Data table tied to a WDContact, holding its row id and two values read
 * from the columns named by strings[5] and strings[1]. Changing a value through a setter queues an
 * update on the contact's pending operations, but only when contact.id is 0 or more, so items of a
 * contact not yet stored change only in memory. buildInsert produces the insert for a new row
 * linked to a raw contact id. copy returns a shallow clone that shares the same contact.
 */
package fr.pcsoft.wdjava.framework.contact;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract;

class ContactDataItem
		implements Cloneable
{
	private final static String[]	strings	= { decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")), //
											decodeChars(encodedChars("")) };

	/**
	 * The owner whose id and pending operation list decide whether setters record updates.
	 */
	final WDContact	contact;
	/**
	 * -1 for items built from values; rows read from the provider take the id from column
	 * strings[6].
	 */
	protected long	dataId;
	private String	firstValue;
	private String	secondValue;

	/**
	 * Reads the row the cursor is on; the caller must position it first. The defaults set above
	 * are overwritten by the cursor reads.
	 */
	private ContactDataItem( WDContact contact, Cursor cursor )
	{
		this.contact = contact;
		dataId = -1;
		firstValue = "";
		secondValue = "";
		this.dataId = (WDContact.getCursorLong(cursor, strings[6]));
		firstValue = (WDContact.getCursorString(cursor, strings[5]));
		secondValue = (WDContact.getCursorString(cursor, strings[1]));
	}

	/**
	 * The item is not yet in the provider, so dataId stays -1 until a row exists.
	 */
	private ContactDataItem( WDContact contact, String firstValue, String secondValue )
	{
		this.contact = contact;
		dataId = -1;
		this.firstValue = "";
		this.secondValue = "";
		dataId = (-1);
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	/**
	 * Equal values do nothing. Otherwise, for a stored contact, an update is queued that selects
	 * the row by dataId through strings[0]; with dataId 40 the selection argument is "40" and
	 * column strings[1] gets the new value.
	 */
	private final void setSecondValue( String value )
	{
		if( !secondValue.equals(value) )
		{
			secondValue = value;
			if( contact.id >= 0 )
			{
				// Ajout de la modification dans la liste des opérations.
				contact.getPendingOperations().add(//
						ContentProviderOperation // 
								.newUpdate(ContactsContract.Data.CONTENT_URI) //
								.withSelection(strings[0], //
										new String[] { //
										String.valueOf(dataId) }) //
								.withValue(strings[1], secondValue) //
								.build());
			}
		}
	}

	/**
	 * Maps null to an empty string for callers.
	 */
	private final String getFirstValue()
	{
		return firstValue != null//
				? firstValue //
				: "";
	}

	/**
	 * Same rule as setSecondValue, but writes column strings[5].
	 */
	private final void setFirstValue( String value )
	{
		if( !firstValue.equals(value) )
		{
			firstValue = value;
			if( contact.id >= 0 )
			{
				// Ajout de la modification dans la liste des opérations.
				contact.getPendingOperations().add(//
						ContentProviderOperation // 
								.newUpdate(ContactsContract.Data.CONTENT_URI) //
								.withSelection(strings[0], //
										new String[] { //
										String.valueOf(dataId) }) //
								.withValue(strings[5], firstValue) //
								.build());
			}
		}
	}

	private final String getSecondValue()
	{
		return secondValue != null//
				? secondValue //
				: "";
	}

	private static String decodeChars( char[] chars )
	{
		int j = chars.length;
		for( int i = 0; j > i; i++ )
		{
			int ichars = chars[i];
			switch( i % 5 )
			{
			case 0:
				ichars ^= 0x23;
				break;
			case 1:
				ichars ^= 0x4D;
				break;
			case 2:
				ichars ^= 0x67;
				break;
			case 3:
				ichars ^= 0x12;
				break;
			default:
				ichars ^= 0x79;
				break;
			}
			chars[i] = (char)ichars;
		}
		return new String(chars).intern();
	}

	private static char[] encodedChars( String value )
	{
		char[] chars = value.toCharArray();
		if( chars.length == 1 )
		{
			int first = 0;
			char[] target = chars;
			target[first] = (char)(target[first] ^ 0x79);
		}
		return chars;
	}

	/**
	 * @param rawContactId
	 *            Identifiant auquel la donnée est liée
	 * @return L'opération d'insertion
	 */
	protected ContentProviderOperation.Builder buildInsert( long rawContactId )
	{
		// Links the row to rawContactId under strings[4], sets column strings[3] to the fixed
		// value strings[2], and adds both stored values.
		ContentProviderOperation.Builder builder //
		// Ajout de l'opération d'insertion dans la table des données.
		= ContentProviderOperation // Début de la création de l'opération.
				.newInsert(ContactsContract.Data.CONTENT_URI) //
				.withValue(strings[4], rawContactId)
				.withValue(strings[3], strings[2]) //
				.withValue(strings[5], firstValue) //
				.withValue(strings[1], secondValue);
		// The builder is returned unbuilt so the caller can add values before building it.
		return builder;
	}

	public ContactDataItem copy()
	{
		ContactDataItem v = null;
		try
		{
			// Object.clone copies the fields only, so the copy shares contact with the original.
			v = (ContactDataItem)clone();
		}
		catch( CloneNotSupportedException e )
		{
		}
		return v;
	}

}
