/*
 * Gives the contact code three ways to pass a contact URI to Android. queryLongForUri runs a
 * ContactInsertLauncher task and returns its Long result, or -1 if there is none.
 * queryBooleanForUri runs a ContactPickLauncher task and returns its Boolean result.
 * startUriActivity starts an activity on the URI from the current activity. In ContactManager,
 * pickContact, existsContact and viewContact call these methods in turn, and each query method
 * turns any exception from its task into a ContactException.
 */
package fr.pcsoft.wdjava.framework.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Task;

public class ContactUriHelper
{
	/**
	 * Built once at class load by decodeString: entry 0 is the intent action for startUriActivity,
	 * and entry 1 is the message key used when queryBooleanForUri fails.
	 */
	private static final String strings[] = {decodeString(encodedToChars("")),decodeString(encodedToChars(""))};

	protected static final long queryLongForUri(Uri uri,boolean _bCreation)
			throws ContactException
	{
		Activity activiteCourante= CurrentActivity.get();
		Task loader=new ContactInsertLauncher(_bCreation,uri,activiteCourante);
		try
		{
			loader.execute(0, "", 0);
		} 
		catch(Exception _e)
		{
			throw new ContactException(_e.getMessage());
		}
		Long oResultat=(Long)loader.getResult();
		 	
		// -1 stands for no result, which is why pickContact tests for a value of zero or more
		// before loading the contact.
		long iReturn=-1;
		if(oResultat != null)
		{
			iReturn=oResultat;
		}
		return iReturn;
	}
	
	protected static final void startUriActivity(Uri _uriEntite)
			throws ContactException
	{
		Activity activiteCourante= CurrentActivity.get();
		activiteCourante.startActivity(new Intent(strings[0],_uriEntite));
	}

	
	protected static final boolean queryBooleanForUri(Uri uri)
			throws ContactException
	{
		Activity activiteCourante=CurrentActivity.get();  
		Task loader=new ContactPickLauncher( uri,activiteCourante);
		try
		{
			loader.execute(0, "", 0);
		} 
		catch(Exception _e)
		{
			throw new ContactException(WDMSG.getMessage(strings[1]),_e.getMessage());
		}
		return (Boolean)loader.getResult();
	}


	// décodage XOR des chaînes selon la position du caractère
	private static String decodeString( final char[] _tiChaines)
	{
		final int iNombreCaracteres= _tiChaines.length;
		for(int nPosition=0;iNombreCaracteres> nPosition;nPosition++)
		{
			final char iCaractere= _tiChaines[nPosition];
			int _nModuloPosition=0;			
			// Each char is XORed with a key picked by its position modulo 5, and the cycle
			// restarts every five chars; for example, position 7 gives 7%5=2 and key 34.
			switch(nPosition%5)
			{
			case 0:
				_nModuloPosition=33;
				break;
			case 1:
				_nModuloPosition=24;
				break;
			case 2:
				_nModuloPosition=34;
				break;
			case 3:
				_nModuloPosition=105;
				break;				
			default:
				_nModuloPosition=38;
				break;
			}
			_tiChaines[nPosition]=(char)(iCaractere^_nModuloPosition);
		}
		return (new String(_tiChaines)).intern();	
	}

	private static char[] encodedToChars( String _strCaractereEncode)
	{
		char[] _tiChaines= _strCaractereEncode.toCharArray();
		// A one-char input is XORed with 38 here and then with 33 in decodeString, since that char
		// sits at position 0.
		if( _tiChaines.length==1)
		{
			_tiChaines[0]^=38;
		}
		return _tiChaines;
	}

	
}
