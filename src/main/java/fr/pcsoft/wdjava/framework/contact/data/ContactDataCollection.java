package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.collection.WDCollection;
import fr.pcsoft.wdjava.framework.contact.WDContact;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ContactDataCollection<T extends ContactRecord> extends WDCollection
{
	private static final String[] STRINGS = {decode(toChars("")),
		decode(toChars("")),
	decode(toChars(""))};
	
	/**
	 *  Liste des éléments contenus dans la collection.
	 */
	private ArrayList<T> elements = null;
	
	/**
	 * Collection contact propriétaire de cette collection.
	 */
	private WDContact contact = null;
	
	/**
	 * Constructeur de la collection.
	 * @param _contact
	 * 	collection contact propriétaire de la collection.
	 */
	protected ContactDataCollection( WDContact _contact )
	{
		super();
		contact = _contact;
		createCollection( openCursor(contact) );
	}
	/**
	 * Création de la collection à partir d'un curseur.
	 * @param _cursor
	 * 	curseur décrivant un contenu de la collection.
	 */
	private final void createCollection( Cursor _cursor )
	{

		if (_cursor != null)
		{
			try
			{
				elements = new ArrayList<T>( _cursor.getCount() );
				_cursor.moveToFirst();
				while (_cursor.isAfterLast() == false)
				{
					elements.add( createElement( _cursor ) );
					_cursor.moveToNext();
				}
			}
			finally
			{
				WDContact.closeCursor( _cursor );
			}
		}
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
					key = 29;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 60;
					break;
				default:
					key = 42;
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
			cs[0] ^= 0x2a;
		}
		return cs;
	}
	/**
	 * Cette méthode permet d'ouvrir un curseur sur l'ensemble des éléments de la collection.
	 * @param _contact
	 * 	collection contact associé à cette collection.
	 * @return un curseur permettant de parcourir l'ensemble des éléments de la collection.
	 */
	protected abstract Cursor openCursor( WDContact _contact );
	/**
	 * Retourne la classe d'un élément de la collection.
	 * @return La classe d'un élément de la collection.
	 */
	public abstract Class<T> getElementClass();
	@Override
	public int ajouterElement(WDObjet _wdObjet)
	{
		insererElement( _wdObjet, new WDEntier( getNbElementTotal() + 1 ) );
		return 0;
	}
	/**
	 * Crée un élément dans la collection à partir d'un curseur.
	 * @param _cursor
	 * le curseur permettant de créer un élément de la collection.
	 * @return
	 * 	l'élément créé.
	 */
	protected abstract T createElement( Cursor _cursor );

	@Override
	public int chercher(int _modeRecherche, WDObjet[] _wdObjetRecherche)
	{
		WDErreurManager.raiseError( new String[]{
				WDMSG.formatMessage( STRINGS[2], getNomType() )
		} );
		
		return 0;
	}

	@Override
	public IWDParcours creerParcours(WDObjet _variable, WDObjet _compteur, WDObjet _cle, WDObjet _cle2, boolean _inverse, boolean _incrementation)
	{
		return new ElementTypeCheck( this, this, _variable, _compteur, _cle, _inverse, _incrementation );
	}

	@Override
	public WDObjet get(int _rang)
	{
		if (_rang < 1)
		{
			WDErreurManager.raiseError( new String[]{
					WDMSG.getMessage( STRINGS[0] )
			} );
		}
		long nbElements = getNbElementTotal();
		if (_rang > nbElements)
		{
			WDErreurManager.raiseError( new String[]{
					WDMSG.formatMessage( STRINGS[1], 
							String.valueOf( _rang ), 
							String.valueOf( nbElements ) )
			} );
		}
		return getElementByIndice( _rang - 1 );
	}

	@Override
	public WDObjet getElementByIndice(long _indice)
	{
		WDObjet wdObjet = null;
		if (_indice >= 0 && _indice < getNbElementTotal())
		{
			wdObjet = elements.get( (int)_indice );
		}
		return wdObjet;
	}

	@Override
	public WDObjet getElementByName(String _name)
	{
		return get( StringUtils.toInt( _name ) );
	}

	@Override
	public long getNbElementTotal()
	{
		return elements != null ? elements.size() : 0;
	}

	public final Iterator<T> elementIterator()
	{
		return elements != null ? elements.iterator() : null;
	}
	
	@Override
	public void insererElement( WDObjet _wdObjet, WDObjet _index )
	{
		T contactRecord = _wdObjet.<T>checkType( getElementClass() );
		if (contactRecord != null)
		{
			if (elements == null)
			{
				elements = new ArrayList<T>();
			}
			int idx = (int)Math.max( 0, Math.min( _index.getInt() - 1, getNbElementTotal() ) );
			elements.add( idx, (T)contactRecord.getClone() );
		}
		else
		{
			WDErreurManager.raiseError( new String[]{
					WDMSG.formatMessage( STRINGS[2], _wdObjet.getNomType() )
			} );
		}
	}

	@Override
	public boolean isAlloue()
	{
		return true;
	}

	@Override
	public void razVariable()
	{
	}

	@Override
	public void release()
	{
		// On détruit toutes les données.
		if (elements != null)
		{
			for (T element : elements)
			{
				element.release();
			}
			elements.clear();
			elements = null;
		}
	}

	@Override
	public void supprimerElement(WDObjet _rang)
	{
		int idx = _rang.getInt() - 1;
		long nbElements = getNbElementTotal();
		if (idx < 0)
		{
			WDErreurManager.raiseError( new String[]{
					WDMSG.getMessage( STRINGS[0] )
			} );
		}
		if (idx >= nbElements)
		{
			WDErreurManager.raiseError( new String[]{
					WDMSG.formatMessage( STRINGS[1], 
							String.valueOf( idx+1 ), 
							String.valueOf( nbElements ) )
			} );
		}

		// On retire l'élément
		T contactRecord = elements.remove( idx );

		// S'il s'agit d'un enregistrement en base, il sera détruit au prochain synchronisation avec le système.
		if (contactRecord != null)
		{
			if (contactRecord.getId() >= 0)
			{
				contact.getPendingOperations().add( contactRecord.getDeleteOperationBuilder().build() );
			}
		}
	}

	@Override
	public void supprimerTout()
	{
		if (elements != null)
		{
			for (int i=elements.size()-1;i>=0;i--)
			{
				// On retire l'élément
				T contactRecord = elements.remove( i );

				// S'il s'agit d'un enregistrement en base, il sera détruit au prochain synchronisation avec le système.
				if (contactRecord != null)
				{
					if (contactRecord.getId() >= 0)
					{
						contact.getPendingOperations().add( contactRecord.getDeleteOperationBuilder().build() );
					}
				}
			}
			elements = null;
		}
	}

	@Override
	public void trier(int _type, WDObjet _expressionTri)
	{
		WDErreurManager.raiseError( new String[]{
				WDMSG.formatMessage( STRINGS[2], getNomType() )
		} );
	}

}
