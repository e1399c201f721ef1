package fr.pcsoft.wdjava.framework.contact;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import fr.pcsoft.wdjava.framework.WDTableauSimple;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Arrays;
import java.util.Vector;

public class ContactManager extends ContactUriHelper
{
	private static final int KIND_PHONE= 1;
	private static final int KIND_STRUCTURED_NAME= 2;
	private static final int KIND_EMAIL= 3;
	private static final int KIND_NOTE= 4;
	private static final int KIND_NICKNAME= 5; 	
 
	private static final String[] strings=new String[29];
	private static final String ALWAYS_LISTED_ACCOUNT_TYPE;
	
	static
	{
		ALWAYS_LISTED_ACCOUNT_TYPE=decodeString(encodedToChars(""));
		strings[0]=String.valueOf(decodeString(encodedToChars("")));
		strings[1]=String.valueOf(decodeString(encodedToChars("")));
		strings[2]=String.valueOf(decodeString(encodedToChars("")));
		strings[3]=String.valueOf(decodeString(encodedToChars("")));
		strings[4]=String.valueOf(decodeString(encodedToChars("")));
		strings[5]=String.valueOf(decodeString(encodedToChars("")));
		strings[6]=String.valueOf(decodeString(encodedToChars("")));
		strings[7]=String.valueOf(decodeString(encodedToChars("")));
		strings[8]=String.valueOf(decodeString(encodedToChars("")));
		strings[9]=String.valueOf(decodeString(encodedToChars("")));
		strings[10]=String.valueOf(decodeString(encodedToChars("")));
		strings[11]=String.valueOf(decodeString(encodedToChars("")));
		strings[12]=String.valueOf(decodeString(encodedToChars("")));
		strings[13]=String.valueOf(decodeString(encodedToChars("")));
		strings[14]=String.valueOf(decodeString(encodedToChars("")));
		strings[15]=String.valueOf(decodeString(encodedToChars("")));
		strings[16]=String.valueOf(decodeString(encodedToChars("")));
		strings[17]=String.valueOf(decodeString(encodedToChars("")));
		strings[18]=String.valueOf(decodeString(encodedToChars("")));
		strings[19]=String.valueOf(decodeString(encodedToChars("")));
		strings[20]=String.valueOf(decodeString(encodedToChars("")));
		strings[21]=String.valueOf(decodeString(encodedToChars("")));
		strings[22]=String.valueOf(decodeString(encodedToChars("")));
		strings[23]=String.valueOf(decodeString(encodedToChars("")));
		strings[24]=String.valueOf(decodeString(encodedToChars("")));
		strings[25]=String.valueOf(decodeString(encodedToChars("")));
		strings[26]=String.valueOf(decodeString(encodedToChars("")));
		strings[27]=String.valueOf(decodeString(encodedToChars("")));
		strings[28]=String.valueOf(decodeString(encodedToChars("")));
	}
	
	
	
	
	/**
	 * Permet de construire une requête de recherche et d'ouvrir un curseur avec les résultats
	 * @param _oSource : WDContactSource - compte source contenant les contacts à référencer ou null
	 * @param _iTypeQuery : int - type de données à rechercher
	 * @param _strKey : String - valeur recherchée
	 * @param _strMimeType : String - type de données associées au profil Android utilisé pour la recherche.
	 * @return WDTableauSimple[WDContact] - liste des contacts trouvés
	 */
	public static final WDTableauSimple queryContacts( WDContactSource _oSource,int _iTypeQuery,String _strKey,String _strMimeType)
	{
		Cursor cursor=null;
		//Récupération du contexte parent.
		Context context=CurrentActivity.get();  
		try
			{
			// on ouvre un curseur sur la recherche

			//on commence par lister les valeurs de filtre associées à la recherche si besoin
			long [] tiValeursFiltre=null;
			boolean bSearchOnAllContacts=(_oSource == null || _oSource.isValeurNull());
			
			if(_iTypeQuery>0 && _strKey != null)
			{
				String critere = "";
				String suffixe = "";
				switch (_iTypeQuery)
				{
				case (KIND_PHONE):
					critere= strings[21];
					suffixe= strings[26];
					break;
				case (KIND_STRUCTURED_NAME):
					critere= strings[12];
					suffixe= strings[27];
					break;
				case (KIND_EMAIL):
					critere= strings[9];
					suffixe= strings[27];
					break;
				case (KIND_NOTE):
					critere= strings[21];
					suffixe= strings[10];
					break;
				case (KIND_NICKNAME):
					critere= strings[21];
					suffixe= strings[15];
					break;
				default:
					//ca ne devrait jamais arriver
					Logger.log(strings[6]);
					break;
				}

				//si aucun critère n'est associé au type de recherche, pas de filtre à ajouter à la query
				if(!critere.equals(""))
				{
					Vector<String>parmValueList= null;
					StringBuilder strBuilder=new StringBuilder();
					if(_strMimeType != null)
					{
						strBuilder.append(critere).append(strings[23]).append("");
						strBuilder.append(strings[11]).append(critere).append(strings[20]).append("");
						parmValueList= new Vector<String>( 2);
						parmValueList.add(_strKey);
						parmValueList.add(_strMimeType);
					}
					else
					{
						strBuilder.append(critere).append(strings[7]).append("");
						parmValueList= new Vector<String>(1);
						parmValueList.add(_strKey);						
					}

					String[] parametresRequete; 
					parmValueList.copyInto(parametresRequete=new String[parmValueList.size()]);

					
					//Un petit bout de SQL pour filtrer les recherches
					strBuilder.append(strings[11]).append(strings[19]).append(strings[18]).append(suffixe).append("");
					
					String strColonneFiltre=bSearchOnAllContacts? strings[13]:strings[14];

					cursor=context.getContentResolver( ).query( ContactsContract.Data.CONTENT_URI, new String[] {strColonneFiltre } ,strBuilder.toString(),parametresRequete, strColonneFiltre );
					
					tiValeursFiltre=new long[cursor.getCount()];

					final int indexColonneFiltre=cursor.getColumnIndex(strColonneFiltre);
					
					cursor.moveToFirst();
					int nIndiceCourant=0;
					//Terminé quand le curseur a dépassé la dernière ligne
					while( !cursor.isAfterLast())
					{
						//On enregistre la valeur de filtre de la ligne
						tiValeursFiltre[nIndiceCourant]=cursor.getLong(indexColonneFiltre);
						cursor.moveToNext(); //on fait suivant
						nIndiceCourant++;
					}
					cursor.close( );
				}
			}
		
			if(bSearchOnAllContacts)
			{
				cursor=context.getContentResolver( ).query(
					ContactsContract.Contacts.CONTENT_URI, 
					new String[]{ 
						strings[2], 
						strings[25], 
						strings[8]
					},
					null,
					null,
					strings[17] );
			}
			else
			{
				Uri contactRawContactsUri = ContactsContract.RawContacts.CONTENT_URI.buildUpon( )
					.appendQueryParameter(strings[22],_oSource.accountName )
					.appendQueryParameter(strings[24],_oSource.accountType )
					.build();
				
				
				cursor=context.getContentResolver( ).query( 
					contactRawContactsUri, 
					new String[]{ 
						strings[2], 
						strings[13], 
						strings[8]
					}, 
					strings[16],  
					null, 
					null);
			}
			
			//Nombre de résultats
			int nombreProfils = cursor.getCount();

			
			final WDContact[] tiContacts=new WDContact[nombreProfils];
			int nIndiceContactCourant=0;

			//index de la colonne comparée aux valeurs de filtre
			int	indexColonneCle = ( bSearchOnAllContacts ? cursor.getColumnIndex(strings[2]): cursor.getColumnIndex(strings[2]) );

			//Terminé quand le curseur a dépassé la dernière ligne
			cursor.moveToFirst( );
			while( !cursor.isAfterLast())
			{
				if(tiValeursFiltre==null || Arrays.binarySearch(tiValeursFiltre,cursor.getLong(indexColonneCle)) >= 0)
				{
					//Ajout du contact au tableau de retour.
					tiContacts[nIndiceContactCourant]=( bSearchOnAllContacts? WDContact.fromContactCursor(cursor):WDContact.fromRawContactCursor(cursor) );
					nIndiceContactCourant++;
				}
				else
				{
					nombreProfils--;
				}
				cursor.moveToNext(); //on fait suivant
			}
			if(!bSearchOnAllContacts)
			{
				//dans le cas où les contacts ont été retrouvés via RawContacts, il faut les trier
				Arrays.sort(tiContacts,0,nombreProfils,new ContactComparator( ));
			}
			
			WDTableauSimple tableauResultat=new WDTableauSimple(1, new int[]{nombreProfils},0, new ContactAllocator( ));
			for( int i=0;i<nombreProfils;tableauResultat.setXiemeElement(i+1,tiContacts[i]),i++ );
			
			return tableauResultat;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Ouvre l'activité associée à un contact Android.
	 * @param _oContact: WDContact - contact à afficher.
	 */
	public static final void viewContact(WDContact _oContact)
			throws ContactException
	{
		long iIdEntite=_oContact.getId();
		if( iIdEntite< 0)
		{
			throw new ContactException(WDMSG.getMessage(strings[4]));
		} 
		Uri uriEntite=ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,iIdEntite);
		startUriActivity(uriEntite);
	}

	/**
	 * Ajoute un contact a un compte Android.
	 * @param _oContact : WDContact - contact à ajouter au compte.
	 * @param _oSource : WDContactSource - compte Android associé au contact.
	 */

	public static final void assignAccount(WDContact _oContact,WDContactSource _oSource) throws ContactException
	{
		String strType=null;
		String strNom=null;
		if(_oSource != null && !(_oSource.accountType.equals("") && _oSource.accountName.equals("")))
		{
			//Récupération la liste des comptes
			Account tiComptesAndroid[] = getAccounts( );
			//parcours de la liste
			for( int i=0, nbrComptesAndroid =tiComptesAndroid.length;i<nbrComptesAndroid;i++)
			{
				//comparaison des deux chaines sans tenir compte de la casse
				if( tiComptesAndroid[i].type.equalsIgnoreCase( _oSource.accountType ) && tiComptesAndroid[i].name.equalsIgnoreCase( _oSource.accountName ))
				{
					strType=tiComptesAndroid[i].type;
					strNom=tiComptesAndroid[i].name;
					break;
				}
			}
			if((strType == null || strType.equals("")) && (strNom == null || strNom.equals("")))
			{
				throw new ContactException(WDMSG.getMessage(strings[28]));
			}			 
		}
		_oContact.setAccount( strType, strNom);
	}


	/**
	 * Ouvrir l'activité de choix de contacts Android et sélectionner un contact existant.
	 * @param _oContact : WDContact - contact sélectionné par l'utilisateur.
	 * @return boolean - true si l'utilisateur a sélectionné un contact
	 */
	public static final boolean pickContact(WDContact _oContact,boolean _bCreation) throws ContactException
	{
		
		long idResultat=queryLongForUri(ContactsContract.Contacts.CONTENT_URI,_bCreation);
		if( idResultat>=0)
		{
			_oContact.load( idResultat,true);
		}
		return idResultat >= 0; 
	}

	
	private static final Account[] getAccounts()
	{
		AccountManager accountManager=AccountManager.get( CurrentActivity.get( ) );
		Account tiCompteAndroid[]=null;
		if(accountManager != null)
		{
			tiCompteAndroid=accountManager.getAccounts();
		}
		else
		{
			Logger.log(strings[5]);
			tiCompteAndroid=new Account[0];  
		}
		return tiCompteAndroid;
	}

	/**
	 * Construit un tableau simple des comptes Android.
	 * @return WDTableauSimple[WDContactSource] - comptes Android configurés sur la tablette.
	 */
	public static final WDTableauSimple listContactAccounts()
	{
		//Récupération la liste des comptes
		Account tiComptesAndroid[] = getAccounts();
		Account tiCompteAndroidSynch[] = new Account[tiComptesAndroid.length];
		int nNumCompte=0; 
		for(int i = 0; i< tiComptesAndroid.length; i++ )
		{ 
			Account oCompteAndroid=tiComptesAndroid[i];
			//Comparaison des chaines sans tenir compte de la casse
			final String sTypeCompteAndroid= (oCompteAndroid.type != null? oCompteAndroid.type.toLowerCase() :"");
			 
			final boolean bCompteToujoursListe= (
						sTypeCompteAndroid.equalsIgnoreCase(ALWAYS_LISTED_ACCOUNT_TYPE)
						|| sTypeCompteAndroid.indexOf(strings[1]) >=0
						|| sTypeCompteAndroid.indexOf(strings[0]) >= 0);
			
			
			if(bCompteToujoursListe)
			{
				tiCompteAndroidSynch[nNumCompte]=oCompteAndroid; 
				nNumCompte++;
			}
			else
			{
				//vérification qu'il y a des contacts associés au compte dans un RawContact
				Cursor cursor=null;
				try 
				{
					//query pour vérifier qu'il y a bien au moins une contact défini pour le compte demandé
					cursor= CurrentActivity.get().getContentResolver().query(
							ContactsContract.RawContacts.CONTENT_URI,
							new String[] { strings[2]},
							strings[3],
							new String[]{oCompteAndroid.name,oCompteAndroid.type},
							null);
					if(cursor != null && cursor.getCount() > 0)
					{
						tiCompteAndroidSynch[nNumCompte]=oCompteAndroid;
						nNumCompte++;
					}				
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		}
		WDTableauSimple returnArray=new WDTableauSimple( 1,new int[]{nNumCompte} ,0,new ContactSourceAllocator( ));
		for( int i=0,nNbrMax= nNumCompte;nNbrMax>i;i++)
		{
			returnArray.setXiemeElement(i+1,new WDContactSource( tiCompteAndroidSynch[i]));
		}
		return returnArray; 
	}

	public static final void removeContact(WDContact _oContact) throws ContactException
	{
		_oContact.delete();
	}

	public static final boolean existsContact(WDContact contact) throws ContactException
	{
		long idEntite=contact.getId();
		if( idEntite< 0)
		{
			throw new ContactException(WDMSG.getMessage(strings[4]));
		}
		Uri uri= ContentUris.withAppendedId( ContactsContract.Contacts.CONTENT_URI,idEntite );
		return queryBooleanForUri( uri);
	}

	public static final void saveContact(WDContact contact) throws ContactException
	{
		contact.save();
	}
	
	// décodage XOR des chaînes selon la position du caractère
	private static String decodeString( final char[] _tiChaines)
	{
		final int iNombreCaracteres= _tiChaines.length;
		for(int nPosition=0;iNombreCaracteres> nPosition;nPosition++)
		{
			final char iCaractere= _tiChaines[nPosition];
			int _nModuloPosition=0;			
			switch(nPosition%5)
			{
			case 0:
				_nModuloPosition=1;
				break;
			case 1:
				_nModuloPosition=49;
				break;
			case 2:
				_nModuloPosition=93;
				break;
			case 3:
				_nModuloPosition=24;
				break;				
			default:
				_nModuloPosition=123;
				break;
			}
			_tiChaines[nPosition]=(char)(iCaractere^_nModuloPosition);
		}
		return (new String(_tiChaines)).intern();	
	}

	private static char[] encodedToChars( String _strCaractereEncode)
	{
		char[] _tiChaines= _strCaractereEncode.toCharArray();
		if( _tiChaines.length==1)
		{
			_tiChaines[0]^=123;
		}
		return _tiChaines;
	}

	
}
