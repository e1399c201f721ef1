/*
 * Wraps an Android account as a contact source, known only by its name and type strings, which
 * properties 1 and 2 of PropertyOrdinalMap read and write. Assigning another source copies both
 * strings; other values go to the base class. Empty name and type together count as the null
 * value.
 */
package fr.pcsoft.wdjava.framework.contact;

import android.accounts.Account;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Source de contacts (type du langage ContactSource) : un compte Android, par son nom et son type.
 */
public class WDContactSource extends WDObjet
{
	String accountName = "";
	String accountType = "";

	public WDContactSource()
	{
	}

	public WDContactSource( Account account )
	{
		accountName = account.name;
		accountType = account.type;
	}

	@Override
	public String getString()
	{
		nonApplicable("Chaîne");
		return null;
	}

	@Override
	public int getTypeVarExt()
	{
		return 2012;
	}

	/** Une source sans nom ni type désigne tous les contacts. */
	@Override
	public boolean isValeurNull()
	{
		return accountName.equals("") && accountType.equals("");
	}

	@Override
	public WDObjet getProp( EWDPropriete p )
	{
		// Returns new string variables, so editing them does not change the source.
		switch( PropertyOrdinalMap.ordinalMap[p.ordinal()] )
		{
		case 1:
			return new WDChaine(accountType);
		case 2:
			return new WDChaine(accountName);
		default:
			return super.getProp(p);
		}
	}

	@Override
	public void setProp( EWDPropriete p, WDObjet v )
	{
		switch( PropertyOrdinalMap.ordinalMap[p.ordinal()] )
		{
		case 1:
			accountType = v.getString();
			break;
		case 2:
			accountName = v.getString();
			break;
		default:
			super.setProp(p, v);
		}
	}

	@Override
	public void setValeur( WDObjet v )
	{
		// When v yields no WDContactSource, the base assignment handles it.
		WDContactSource s = v.checkType(WDContactSource.class);
		if( s == null )
		{
			super.setValeur(v);
			return;
		}
		accountName = s.accountName;
		accountType = s.accountType;
	}
}
