/*
 * Base for contact data rows that carry an integer type and a text label, adding both to the row
 * handling of ContactRecord. A cursor row fills the two fields, and the insert and update builders
 * write them back under the same two column names. Property access goes through LabelPropertyMap:
 * index 1 is the label and index 2 the type, and anything else is passed to the superclass. The
 * setters mark the record modified only when the value really changes.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

public abstract class LabeledContactValue
	extends ContactRecord
{
    /**
     * Index 0 names the label column and index 1 the type column; the same names are used for
     * reading, inserting and updating.
     */
    private final static String[] columns = new String[] {
    	decodeString(toChars("")),
    	decodeString(toChars("")),
    };

	// Rotating five-key XOR decoding
	static private String decodeString( char[] pChars )
	{
		for( int i=0, nMax=pChars.length; nMax>i; i++ )
		{
			int nKey;
			switch(i % 5)
			{
			case 0:
				nKey = 43;
				break;
			
			case 1:
				nKey = 40;
				break;
			
			case 2:
				nKey = 71;
				break;
			
			case 3:
				nKey = 5;
				break;
			
			default:
				nKey = 102;
				break;
			}
			pChars[i] = (char)(nKey ^ pChars[i]);
		}
		return (new String( pChars )).intern();
	}
	
    static private char[] toChars(String pString) {
    	char[] lChar = pString.toCharArray();
    	
    	if(lChar.length == 1)
    	{
    		lChar[0] ^= 0x0066;
    	}
    	
    	return lChar;
    }

	protected int type = 0;	// Type ou valeur de l'élément
	protected String label = "";	// Etiquette associée à l'élément
	
	public LabeledContactValue()
	{
		super();
	}
	
	public LabeledContactValue( Cursor pCursor )
	{
		super(pCursor);
	    // The raw column value goes through the subclass's resolveType before it is stored.
	    type	= resolveType(WDContact.getCursorInt(pCursor, columns[1]));
	    label 	= WDContact.getCursorString(pCursor, columns[0]);
	}

	/**
	 * Subclasses map a raw type value to the value stored in type; it is used both when reading a
	 * cursor and when copying.
	 */
	protected abstract int resolveType( int pType );

	/** Colonne de l'étiquette. */
	protected String getLabelColumn()
	{
		return columns[0];
	}
	
	@Override
	public ContentProviderOperation.Builder newInsertOperation( long pRawContactId )
	{
		// Adds type and label to the insert builder from ContactRecord, so both are written with
		// the new row.
		return super.newInsertOperation(pRawContactId).withValue(columns[1], type)
														.withValue(columns[0], label);
	}
	
    protected void copyFrom(LabeledContactValue pCV)
    {
		super.copyFrom(pCV);
		
		// The copied type passes through resolveType again, so the copy holds the value this class
		// resolves it to.
		type  = resolveType(pCV.type);
		label = pCV.label;
    }
    
	@Override
	public ContentProviderOperation.Builder newUpdateOperation()
	{
		return super.newUpdateOperation().withValue(columns[1], type)
						   				 .withValue(columns[0], label);
	}

	@Override
	public WDObjet getProp( EWDPropriete pPropriete )
	{

		// Ordinals that are not mapped read 0 and reach default, so the superclass answers every
		// property other than label and type.
		switch( LabelPropertyMap.propertyIndexes[pPropriete.ordinal()] ) {
		case 1:
			return new WDChaine(getLabel());
		case 2:
			return getType();
		default:
			return super.getProp(pPropriete);
		}
		
	}

	@Override
	public WDObjet getType()
	{
		return new WDEntier(type);
	}
	
	@Override
	public void razVariable()
	{
		super.razVariable();
		type		= 0;
		label 		= "";
	}
	
	@Override
	public void release()
	{
		// Only label is cleared; type keeps its value.
		label = null;
	}
	
	@Override
	public void setProp( EWDPropriete pPropriete, int pValeur )
	{		
		// An int value can set only the type; the label falls through to the superclass here.
		switch( LabelPropertyMap.propertyIndexes[pPropriete.ordinal()] ) {
		case 2:
			setType(pValeur);
			break;
		default:
			super.setProp(pPropriete, pValeur);
		}

	}
	
	@Override
	public void setProp( EWDPropriete pPropriete, WDObjet pValeur )
	{		
		switch( LabelPropertyMap.propertyIndexes[pPropriete.ordinal()] ) {
		case 1:
			setLabel(pValeur.getString());
			break;
		case 2:
			setType(pValeur.getInt());
			break;
		default:
			super.setProp(pPropriete, pValeur);
		}

	}
	
	@Override
	public void setProp( EWDPropriete pPropriete, String pValeur )
	{		
		// A String value can set only the label; the type falls through to the superclass here.
		switch( LabelPropertyMap.propertyIndexes[pPropriete.ordinal()] ) {
		case 1:
			setLabel(pValeur);
			break;
		default:
			super.setProp(pPropriete, pValeur);
		}

	}

	@Override
	public void setType( int pType )
	{
		if(type != pType)
		{
			type = pType;
	
			// modified becomes true only when rowId is 0 or more; with rowId -1 it is set false
			// even after a change.
			modified = rowId>=0L;
		}
	}
	
    private final void setLabel( String pLabel )
    {
		// Compared with equals, so assigning an equal string leaves modified as it was.
		if(!label.equals(pLabel))
		{
			label = pLabel;
	    	
	    	modified = rowId>=0L;
		}
    }
    
    final private String getLabel()
    {
    	return label;
    }
}
