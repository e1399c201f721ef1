/*
 * Loads a contact's postal addresses as WDContactAdressePostale elements and changes how they are
 * read and inserted. Reading by rank returns a copy of the stored address as an instance of a
 * class loaded by name, and falls back to the stored element if that fails. Inserting accepts a
 * GeoAddress by first converting it into a contact postal address. The cursor comes from
 * WDContact.queryData with nine of the eleven STRINGS entries; the last two serve the copy's class
 * name and its error log.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;
import fr.pcsoft.wdjava.framework.geo.GeoAddress;
import fr.pcsoft.wdjava.framework.log.Logger;

public class PostalAddressCollection extends ContactDataCollection<WDContactAdressePostale>
{

	private static final String[] STRINGS = {decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
	decode(toChars(""))};
	
	
	public PostalAddressCollection(WDContact _contact)
	{
		super(_contact);
	}

	/**
	 * Décode une chaîne masquée.
	 */
	private static String decode( char[] cs )
	{
		int length = cs.length;
		for (int i = 0; length > i; i++)
		{
			char c = cs[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 20;
					break;
				case 1:
					key = 110;
					break;
				case 2:
					key = 93;
					break;
				case 3:
					key = 107;
					break;
				default:
					key = 3;
					break;
			}
			cs[i] = (char)(key ^ c);
		}
		return new String( cs ).intern();
	}

	private static char[] toChars( String s )
	{
		char[] cs = s.toCharArray();
		if (cs.length == 1)
		{
			cs[0] ^= 3;
		}
		return cs;
	}

	@Override
	public Class<WDContactAdressePostale> getElementClass()
	{
		return WDContactAdressePostale.class;
	}

	@Override
	protected Cursor openCursor( WDContact _contact )
	{
		return WDContact.queryData( _contact, STRINGS[6], STRINGS[4], STRINGS[5], STRINGS[1], STRINGS[8], STRINGS[3], STRINGS[2], STRINGS[7], STRINGS[0] );
	}

	@Override
	protected WDContactAdressePostale createElement( Cursor _cursor )
	{
		return new WDContactAdressePostale( _cursor );
	}

	@Override
	public WDObjet creerVariableParcours()
	{
		return new WDContactAdressePostale();
	}

	@Override
	public WDObjet get( int _rang )
	{
		// The base get checks the 1-based rank against the count before fetching the element at
		// rank minus 1.
		WDObjet element = super.get( _rang );
		
		WDContactAdressePostale addr = element.checkType( WDContactAdressePostale.class );
		if (addr != null)
		{
			// Copie des propriétés de l'adresse dans une nouvelle instance de la classe chargée dynamiquement.
			try
			{
				// The class named by STRINGS[9] is built with its no-argument constructor, and
				// seven properties are copied, so later changes to the returned copy leave the
				// stored address untouched.
				Class<?> targetClass = Class.forName( STRINGS[9] );
				WDObjet copy = (WDObjet)targetClass.newInstance();
				copy.setProp( EWDPropriete.PROP_TYPE, addr.getProp( EWDPropriete.PROP_TYPE ) );
				copy.setProp( EWDPropriete.PROP_ETIQUETTE, addr.getProp( EWDPropriete.PROP_ETIQUETTE ) );
				copy.setProp( EWDPropriete.PROP_VILLE, addr.getProp( EWDPropriete.PROP_VILLE ) );
				copy.setProp( EWDPropriete.PROP_PAYS, addr.getProp( EWDPropriete.PROP_PAYS ) );					
				copy.setProp( EWDPropriete.PROP_REGION, addr.getProp( EWDPropriete.PROP_REGION ) );					
				copy.setProp( EWDPropriete.PROP_CODEPOSTAL, addr.getProp( EWDPropriete.PROP_CODEPOSTAL ) );					
				copy.setProp( EWDPropriete.PROP_RUE, addr.getProp( EWDPropriete.PROP_RUE ) );					
				return copy;
			}
			catch (Exception e)
			{
				// Any failure, such as the class not being found or not being a WDObjet, is logged
				// and the stored element itself is returned.
				Logger.error( STRINGS[10], e );
			}
		}
		
		return element;
	}

	@Override
	public int getTypeElement()
	{
		return 2010;
	}

	@Override
	public void insererElement(WDObjet _wdObjet, WDObjet _rang)
	{
		// Conversion de l'objet en adresse postale de contact avant insertion.
		GeoAddress geo = _wdObjet.checkType( GeoAddress.class );
		// Any other object goes to the base method unchanged, where checkType decides whether it
		// is accepted or an error is raised. The base method stores a clone, so the caller's
		// object is not kept.
		if (geo != null)
		{
			WDContactAdressePostale wdAdresse = new WDContactAdressePostale();
			_wdObjet = wdAdresse;
			wdAdresse.setProp( EWDPropriete.PROP_TYPE, geo.getProp( EWDPropriete.PROP_TYPE ) );
			wdAdresse.setProp( EWDPropriete.PROP_ETIQUETTE, geo.getProp( EWDPropriete.PROP_ETIQUETTE ) );
			wdAdresse.setProp( EWDPropriete.PROP_VILLE, geo.getProp( EWDPropriete.PROP_VILLE ) );
			wdAdresse.setProp( EWDPropriete.PROP_PAYS, geo.getProp( EWDPropriete.PROP_PAYS ) );					
			wdAdresse.setProp( EWDPropriete.PROP_REGION, geo.getProp( EWDPropriete.PROP_REGION ) );					
			wdAdresse.setProp( EWDPropriete.PROP_CODEPOSTAL, geo.getProp( EWDPropriete.PROP_CODEPOSTAL ) );					
			wdAdresse.setProp( EWDPropriete.PROP_RUE, geo.getProp( EWDPropriete.PROP_RUE ) );					
		}
		
		super.insererElement(_wdObjet, _rang);
	}

}
