/*
 * A for-each iterator over a ContactDataCollection that checks, each time the base iterator fills
 * the loop variable, that the variable's extended type matches the collection's element type, and
 * raises an error otherwise. The error message format is rebuilt once at class load by running its
 * literal through toDecodeBuffer and then decodeString.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.context.IterationContext;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.pourtout.iterator.ForEachIterator;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.TypeUtil;

class ElementTypeCheck
		extends ForEachIterator
{
	/**
	 * Built once at class initialization; toDecodeBuffer runs before decodeString, so a
	 * one-character literal is XORed twice.
	 */
	private static final String errorFormat = decodeString(toDecodeBuffer(""));
	/**
	 * Collection being iterated; supplies the element type that each loop variable is checked
	 * against.
	 */
	final ContactDataCollection owner;

	ElementTypeCheck(ContactDataCollection owner, IterationContext context, WDObjet variable, WDObjet compteur, WDObjet cle, boolean inverse, boolean incrementation)
	{
		super( context, variable, compteur, cle, inverse, incrementation );
		this.owner = owner;
	}

	/**
	 * XORs each character in place with a key chosen by position modulo 5, so the key repeats
	 * every five characters, then interns the result; the caller's array is overwritten.
	 */
	private static String decodeString( final char[] acW ) {
		final int nLen = acW.length;
		char cOld = 0, cNew;
		for( int i = 0; nLen > i; i++ ) {
			switch( i % 5 ) {
				case 0:
					cOld = 120;
					break;
				case 1:
					cOld = 17;
					break;
				case 2:
					cOld = '|';
					break;
				case 3:
					cOld = 'E';
					break;
				default:
					cOld = 'E';
					break;
			}
			cNew = acW[i];
			cNew ^= cOld;
			acW[ i ] = cNew;
		}
		return new String( acW ).intern();
	}

	/**
	 * Only a single-character input is altered here (XORed with 0x45); longer inputs pass through
	 * unchanged.
	 */
	private static char[] toDecodeBuffer( String s ) {
		final char [] acWChar = s.toCharArray();
		int nLen = acWChar.length;
		if( nLen == 1 )
			acWChar[0] ^= 0x45;
		return acWChar;
	}

	@Override
	protected void assignVariable()
	{
		// The base assignment must run first so the check reads the variable after it received the
		// current element.
		super.assignVariable();
		// the loop variable must have the collection's element type
		if( variable.getTypeVarExt() != this.owner.getTypeElement()) {
			// The message names both the variable's type and the expected element type.
			WDErreurManager.raiseError(WDMSG.formatMessage( errorFormat, variable.getNomType(), TypeUtil.getTypeName( this.owner.getTypeElement() ) ) );
		}
	}
}
