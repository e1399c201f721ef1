/*
 * Base for contact data rows whose value is one address string stored in DATA1, such as e-mail,
 * SIP and web addresses. The string is both property slot 1 of AddressPropertyMap and the
 * variable's value, and it is added to the insert and update builders from the parent classes.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.Data;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

/**
 * Adresse d'un contact tenue en une chaîne (e-mail, SIP, site web) : sa propriété ..Adresse.
 */
abstract class AddressContactValue extends LabeledContactValue
{
	private String address = "";

	AddressContactValue()
	{
		// type domicile par défaut
		type = 1;
	}

	AddressContactValue( Cursor cursor )
	{
		super(cursor);
		address = WDContact.getCursorString(cursor, Data.DATA1);
	}

	private void setAddress( String s )
	{
		if( !address.equals(s) )
		{
			address = s;
			// Only stored rows are flagged, since a row with rowId -1 is inserted whole on save
			// anyway.
			modified = rowId >= 0;
		}
	}

	@Override
	public WDObjet getProp( EWDPropriete p )
	{
		return AddressPropertyMap.propertyIndexes[p.ordinal()] == 1 ? getValeur() : super.getProp(p);
	}

	@Override
	public void setProp( EWDPropriete p, WDObjet v )
	{
		if( AddressPropertyMap.propertyIndexes[p.ordinal()] == 1 )
			setAddress(v.getString());
		else
			super.setProp(p, v);
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(address);
	}

	@Override
	public void setValeur( WDObjet v )
	{
		// From the same address class, copyFrom runs and the address is copied without comparison;
		// any other value is read as a string and marks the row only if the text differs.
		AddressContactValue a = v.checkType(getClass());
		if( a != null )
		{
			copyFrom(a);
			address = a.address;
		}
		else
			setAddress(v.getString());
	}

	@Override
	public void razVariable()
	{
		super.razVariable();
		address = "";
	}

	@Override
	public ContentProviderOperation.Builder newInsertOperation( long rawContactId )
	{
		return super.newInsertOperation(rawContactId).withValue(Data.DATA1, address);
	}

	@Override
	public ContentProviderOperation.Builder newUpdateOperation()
	{
		return super.newUpdateOperation().withValue(Data.DATA1, address);
	}
}
