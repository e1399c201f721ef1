/*
 * Traversal over a ContactAccountList that adds a type check to the standard collection traversal.
 * The base ParcoursCollection gets the walked collection and the range and order settings.
 * initParcours first lets the base class set up variableParcours, then raises an error when that
 * variable's type differs from the list's element type, naming both types in the message.
 */
package fr.pcsoft.wdjava.framework.contact;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.collection.WDCollection;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.pourtout.collection.ParcoursCollection;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.utils.WDUtils;

class ContactSourceTraversal
		extends ParcoursCollection
{
	/**
	 * Message format filled with the loop variable's type name and the expected type name.
	 */
	private final static String	text	= decodeChars(encodedChars(""));

	/**
	 * The list whose getTypeElement gives the type the loop variable must have.
	 */
	final ContactAccountList accountList;

	ContactSourceTraversal( ContactAccountList accountList, WDCollection traversalOwner, WDObjet debutInit, WDObjet finInit,
			WDObjet pasInit, boolean bInclure, boolean bInverser )
	{
		super(traversalOwner, debutInit, finInit, pasInit, bInclure, bInverser);
		this.accountList = accountList;
	}

	private static String decodeChars( char[] chars )
	{
		int i = chars.length;
		for( int j = 0; i > j; j++ )
		{
			char c = chars[j];
			int k;
			switch( j % 5 )
			{
			case 0:
				k = 52;
				break;
			case 1:
				k = 126;
				break;
			case 2:
				k = 46;
				break;
			case 3:
				k = 110;
				break;
			default:
				k = 31;
			}
			chars[j] = (char)(k ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] encodedChars( String value )
	{
		char[] chars = value.toCharArray();
		if( chars.length == 1 )
		{
			chars[0] = (char)(chars[0] ^ 0x1F);
		}
		return chars;
	}

	/**
	 * super.initParcours must run first, because the check reads variableParcours. A mismatch
	 * reports the loop variable's name from getNomType and the expected name from
	 * WDUtils.getNomTypeWL.
	 */
	@Override
	protected void initParcours()
	{
		super.initParcours();
		// Contrôle du type
		if( variableParcours.getTypeVarExt() != accountList.getTypeElement() )
		{
			WDErreurManager.raiseError(WDMSG.formatMessage(//
					text, //
					variableParcours.getNomType(), //
					WDUtils.getNomTypeWL(accountList.getTypeElement())));
		}
		return;
	}
}
