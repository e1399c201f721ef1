/*
 * Holds one instant-messaging entry of a contact: an address and a protocol on top of the type and
 * label handled by LabeledContactValue. An entry is either created empty with home type and Google
 * Talk protocol, or read from a Cursor row. Its fields are written into ContentProviderOperation
 * insert and update builders and are reached through getProp/setProp. The setters raise the
 * inherited modified flag only when a value actually changes. Column and message names come from
 * columnNames, whose entries are decoded once at class load.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Im;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDContactMessagerieInstantanee
		extends LabeledContactValue {

	/**
	 * Index 0 is the message key for the type name, 1 the label column, 2 the address column and 3
	 * the protocol column, as used below.
	 */
	private static final String[] columnNames = new String[]{
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")), };

	public static final EWDPropriete[] TAB_PROP_MESSAGERIE_INSTANTANEE = {
			EWDPropriete.PROP_TYPE, EWDPropriete.PROP_ETIQUETTE,
			EWDPropriete.PROP_ADRESSE, EWDPropriete.PROP_PROTOCOLE };

	private String mAddress = "";
	/**
	 * Same default that razVariable restores.
	 */
	private int mProtocol = Im.PROTOCOL_GOOGLE_TALK;

	public WDContactMessagerieInstantanee() {
		// home type by default
		type = Im.TYPE_HOME;
	}

	/**
	 * The cursor must expose the address and protocol columns; an unknown protocol read here is
	 * stored as PROTOCOL_CUSTOM.
	 */
	public WDContactMessagerieInstantanee( Cursor cursor ) {
		super( cursor );
		mAddress = WDContact.getCursorString( cursor, columnNames[ 2 ] );
		mProtocol = normalizeProtocol(WDContact.getCursorInt( cursor,
				columnNames[ 3 ] ));
	}

	/**
	 * Leaves modified untouched when the new address equals the current one.
	 */
	private final void setAddress( String address ) {
		if( !mAddress.equals( address ) ) {
			mAddress = address;
			modified = true;
		}
	}

	/**
	 * The raw value is compared before normalizing: with GOOGLE_TALK stored, passing
	 * Im.PROTOCOL_JABBER differs, is stored as PROTOCOL_CUSTOM and sets modified.
	 */
	private final void setProtocol( int protocol ) {
		if( mProtocol != protocol) {
			mProtocol = normalizeProtocol(protocol);
			modified = true;
		}
	}

	private final int getProtocol() {return mProtocol;}
	private final String getAddress() { return mAddress; }

	/**
	 * Same per-position XOR scheme as elsewhere, with its own five keys; the array is modified in
	 * place and the result interned.
	 */
	private static String decodeString( final char[] acW ) {
		final int nLen = acW.length;
		char cOld = 0, cNew;
		for( int i = 0; nLen > i; i++ ) {
			switch( i % 5 ) {
				case 0:
					cOld = 86; // 'V';
					break;
				case 1:
					cOld = 34; // '"';
					break;
				case 2:
					cOld = 123; // '{';
					break;
				case 3:
					cOld = 60; // '<';
					break;
				default:
					cOld = 49; // '1';
					break;
			}
			cNew = acW[i];
			cNew ^= cOld;
			acW[ i ] = cNew;
		}
		return new String( acW ).intern();
	}

	/**
	 * Only a one-character string is pre-XORed (with 0x31) before decoding.
	 */
	private static char[] toChars( String s )
	{
		final char[] acWChar = s.toCharArray();
		int nLen = acWChar.length;
		if( nLen == 1 )
			acWChar[0] ^= 0x31;
		return acWChar;
	}

	@Override
	protected int getVersion() {
		return 2018;
	}

	/**
	 * Custom, home and work are kept; every other value, such as Im.TYPE_OTHER itself or an
	 * unknown code, becomes TYPE_OTHER.
	 */
	@Override
	protected int resolveType( int nType )
	{
		switch( nType ) {
			case Im.TYPE_CUSTOM:
			case Im.TYPE_HOME:
			case Im.TYPE_WORK:
				break;
			default:
				// other
				nType = Im.TYPE_OTHER;
				break;
		}
		return nType;
	}

	/**
	 * Adds the address and protocol to the builder prepared by the base class for the given raw
	 * contact.
	 */
	@Override
	public ContentProviderOperation.Builder newInsertOperation( long lRawContactId ) {
		return super.newInsertOperation( lRawContactId ).withValue(
				columnNames[ 2 ], mAddress ).withValue( columnNames[ 3 ],
				mProtocol );
	}

	/**
	 * Assigns fields directly instead of through the setters, so no change comparison happens
	 * here.
	 */
	protected final void copyFrom(WDContactMessagerieInstantanee o) {
		super.copyFrom(o);
		mAddress = o.mAddress;
		mProtocol = o.mProtocol;
	}

	/**
	 * The seven listed protocols pass through; any other, for example QQ or Jabber, becomes
	 * PROTOCOL_CUSTOM.
	 */
	protected final int normalizeProtocol(int nProtocol) {
		switch( nProtocol ) {
			case Im.PROTOCOL_AIM:
			case Im.PROTOCOL_MSN:
			case Im.PROTOCOL_YAHOO:
			case Im.PROTOCOL_SKYPE:
			case Im.PROTOCOL_GOOGLE_TALK:
			case Im.PROTOCOL_ICQ:
			case Im.PROTOCOL_NETMEETING:
				break;
			default:
				// unsupported protocols become custom
				nProtocol = Im.PROTOCOL_CUSTOM;
				break;
		}
		return nProtocol;
	}

	@Override
	protected String getLabelColumn() {
		return columnNames[1];
	}

	@Override
	public ContentProviderOperation.Builder newUpdateOperation() {
		return super.newUpdateOperation().withValue( columnNames[ 2 ],
				mAddress ).withValue( columnNames[ 3 ], mProtocol );
	}

	@Override
	public String getNomType() {
		return WDMSG.getMessage( columnNames[ 0 ] );
	}

	@Override
	public WDObjet getProp( EWDPropriete ePropriete ) {
		switch( ePropriete ) {
			case PROP_ADRESSE: return new WDChaine(getAddress());
			// The protocol is exposed as the decimal text of its integer code, e.g. "5" for Google
			// Talk.
			case PROP_PROTOCOLE: return new WDChaine(String.valueOf(getProtocol()));
		}
		return super.getProp( ePropriete );
	}

	@Override
	public EWDPropriete[] getTabProprieteDINO() {
		return TAB_PROP_MESSAGERIE_INSTANTANEE;
	}

	@Override
	public WDObjet getValeur() {
		// The address is the entry's value.
		return getProp(EWDPropriete.PROP_ADRESSE);
	}

	@Override
	public void razVariable() {
		super.razVariable();
		mAddress = "";
		mProtocol = Im.PROTOCOL_GOOGLE_TALK;
	}

	@Override
	public void release() {
		super.release();
		mAddress = null;
	}

	/**
	 * Only the protocol accepts an integer; other properties go to the base class.
	 */
	@Override
	public void setProp( EWDPropriete ePropriete, int nValeur ) {
		switch( ePropriete ) {
			case PROP_PROTOCOLE: setProtocol(nValeur); return ;
		}
		super.setProp( ePropriete, nValeur );
	}

	@Override
	public void setProp( EWDPropriete ePropriete, WDObjet wdValeur ) {
		switch( ePropriete ) {
			case PROP_ADRESSE: setAddress(wdValeur.getString());return;
			// Goes through setProtocol, so the value is normalized and modified is set on change.
			case PROP_PROTOCOLE: setProtocol(wdValeur.getInt());return;
		}
		super.setProp( ePropriete, wdValeur );
	}

	@Override
	public void setProp( EWDPropriete ePropriete, String sValeur ) {
		switch( ePropriete ) {
			case PROP_ADRESSE: setAddress(sValeur);return ;
		}
		super.setProp( ePropriete, sValeur );
	}

	@Override
	public void setValeur( WDObjet wdValeur ) {
		// A whole entry of the same class is copied; any other value is taken as the address text.
		WDContactMessagerieInstantanee wdMessagerie = wdValeur.checkType(WDContactMessagerieInstantanee.class);
		if( null != wdMessagerie )
			copyFrom(wdMessagerie);
		else
			setProp(EWDPropriete.PROP_ADRESSE, wdValeur);
	}
}
