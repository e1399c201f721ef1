/*
 * Holds one phone entry of a contact: a number on top of the type and label handled by
 * LabeledContactValue. An entry is created empty with home type or read from a Cursor row. The
 * number goes into ContentProviderOperation insert and update builders and is read and written
 * through getProp/setProp, with modified raised only when it changes. Column and message names
 * come from columnNames, decoded once at class load.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDContactTelephone
		extends LabeledContactValue {

	/**
	 * Index 0 is the label column, 1 the number column and 2 the message key for the type name.
	 */
	private static final String[] columnNames = new String[]{
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")) };

	public static final EWDPropriete[] TAB_PROP_TELEPHONE = {
			EWDPropriete.PROP_TYPE, EWDPropriete.PROP_ETIQUETTE,
			EWDPropriete.PROP_NUMERO };

	private String mNumber = "";

	public WDContactTelephone() {
		// home type by default
		type = Phone.TYPE_HOME;
	}
	/**
	 * The number is read from the column at index 1.
	 */
	public WDContactTelephone( Cursor cursor ) {
		super( cursor );
		mNumber = WDContact.getCursorString( cursor, columnNames[ 1 ] );
	}

	/**
	 * Leaves modified untouched when the number is unchanged.
	 */
	private final void setNumber( String number ) {
		if( !mNumber.equals( number ) ) {
			mNumber = number;
			modified = true;
		}
	}
	private final String getNumber() { return mNumber; }

	/**
	 * XORs each character in place with one of five keys picked by position modulo 5, then interns
	 * the string.
	 */
	private static String decodeString( final char[] acW ) {
		final int nLen = acW.length;
		char cOld = 0, cNew;
		for( int i = 0; nLen > i; i++ ) {
			switch( i % 5 ) {
				case 0:
					cOld = 22; // '\026';
					break;
				case 1:
					cOld = 88; // 'X';
					break;
				case 2:
					cOld = 78; // 'N';
					break;
				case 3:
					cOld = 5; // '\005';
					break;
				default:
					cOld = 92; // '\\';
					break;
			}
			cNew = acW[i];
			cNew ^= cOld;
			acW[ i ] = cNew;
		}
		return new String( acW ).intern();
	}

	/**
	 * A one-character input is XORed with 0x5c before decoding; longer ones are left as they are.
	 */
	private static char[] toChars( String s ) {
		final char [] acWChar = s.toCharArray();
		int nLen = acWChar.length;
		if( nLen == 1 )
			acWChar[0] ^= 0x5c;
		return acWChar;
	}

	@Override
	protected int getVersion() {
		return 2014;
	}

	/**
	 * The eight listed phone types are kept; any other code, such as Phone.TYPE_PAGER, becomes
	 * TYPE_OTHER.
	 */
	@Override
	protected int resolveType( int nType ) {
		switch( nType ) {
			case Phone.TYPE_CUSTOM:
			case Phone.TYPE_HOME:
			case Phone.TYPE_MOBILE:
			case Phone.TYPE_WORK:
			case Phone.TYPE_FAX_WORK:
			case Phone.TYPE_FAX_HOME:
			case Phone.TYPE_CAR:
			case Phone.TYPE_WORK_MOBILE:
				break;
			default:
				// other
				nType = Phone.TYPE_OTHER;
				break;
		}
		return nType;
	}

	/**
	 * Adds the number to the base insert builder for the given raw contact.
	 */
	@Override
	public ContentProviderOperation.Builder newInsertOperation( long lRawContactId ) {
		return super.newInsertOperation( lRawContactId ).withValue(
				columnNames[ 1 ], mNumber );
	}

	/**
	 * Copies fields directly, bypassing setNumber and its change check.
	 */
	protected final void copyFrom(WDContactTelephone o) {
		super.copyFrom(o);
		mNumber = o.mNumber;
	}

	@Override
	protected String getLabelColumn() {
		return columnNames[0];
	}

	@Override
	public ContentProviderOperation.Builder newUpdateOperation() {
		return super.newUpdateOperation().withValue( columnNames[ 1 ],
				mNumber );
	}

	@Override
	public String getNomType() {
		return WDMSG.getMessage( columnNames[ 2 ] );
	}

	@Override
	public WDObjet getProp( EWDPropriete ePropriete ) {
		switch( ePropriete ) {
			case PROP_NUMERO:
				return new WDChaine( getNumber() );
		}
		return super.getProp( ePropriete );
	}

	@Override
	public EWDPropriete[] getTabProprieteDINO() {
		return TAB_PROP_TELEPHONE;
	}

	@Override
	public WDObjet getValeur() {
		// The number is the entry's value.
		return getProp( EWDPropriete.PROP_NUMERO );
	}

	/**
	 * Clears the number after the base reset; type and label are left to the base class.
	 */
	@Override
	public void razVariable() {
		super.razVariable();
		mNumber = "";
	}

	@Override
	public void release() {
		super.release();
		mNumber = null;
	}

	/**
	 * No integer overload exists here, so integer property writes all go to the base class.
	 */
	@Override
	public void setProp( EWDPropriete ePropriete, WDObjet wdValeur ) {
		switch( ePropriete ) {
			case PROP_NUMERO:
				setNumber( wdValeur.getString() );
				return;
		}
		super.setProp( ePropriete, wdValeur );
	}

	@Override
	public void setProp( EWDPropriete ePropriete, String sValeur ) {
		switch( ePropriete ) {
			case PROP_NUMERO:
				setNumber( sValeur );
				return;
		}
		super.setProp( ePropriete, sValeur );
	}

	@Override
	public void setValeur( WDObjet wdValeur ) {
		// A phone entry is copied whole; any other value is stored as the number text.
		WDContactTelephone wdphone = wdValeur.checkType( WDContactTelephone.class );
		if( null != wdphone )
			copyFrom(wdphone);
		else
			setProp( EWDPropriete.PROP_NUMERO, wdValeur );
	}

}
