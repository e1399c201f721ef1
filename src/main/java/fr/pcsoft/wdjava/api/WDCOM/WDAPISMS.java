package fr.pcsoft.wdjava.api.WDCOM;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;

/**
 * La variable SMS du langage : le message à envoyer, ou le message lu dans la boîte de réception.
 */
public class WDAPISMS
{
	/**
	 * These fields are shared by the whole application. They are never replaced, so a new message
	 * is written into them in place with setValeur.
	 */
	public static final WDChaine Numero = new WDChaine();
	public static final WDChaine Message = new WDChaine();
	/** 1 : numéro international. */
	public static final WDEntier TypeNumero = new WDEntier();
	public static final WDChaine PrefixeNational = new WDChaine();
	public static final WDChaine DateReception = new WDChaine();
	/** Rang (à partir de 1) du message lu. */
	public static final WDEntier Indice = new WDEntier();
}
