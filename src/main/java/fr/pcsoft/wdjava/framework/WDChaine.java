/*
 * Wraps a language string that is never null: a null given to the constructor or to setValeur
 * becomes the empty string, so every method can call String methods on valeur without a check.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.types.TypeUtils;

/**
 * Chaîne du langage.
 */
public class WDChaine extends WDObjet
{
	protected String valeur;

	public WDChaine()
	{
		this("");
	}

	public WDChaine(String valeur)
	{
		this.valeur = valeur != null ? valeur : "";
	}

	@Override
	public String getString()
	{
		return valeur;
	}

	@Override
	public boolean isChaine()
	{
		return true;
	}

	@Override
	public boolean getBoolean()
	{
		// Truth goes through numeric parsing, so "" and "abc" are false because parseDouble gives
		// 0, while "2" is true.
		return !valeur.isEmpty() && getDouble() != 0;
	}

	@Override
	public void setValeur(WDObjet v)
	{
		valeur = v == null ? "" : v.getString();
	}

	@Override
	public void razVariable()
	{
		valeur = "";
	}

	@Override
	public int getSizeOf()
	{
		// The size is the character count.
		return valeur.length();
	}

	@Override
	public boolean opEgal(WDObjet o)
	{
		// Exact, case-sensitive text comparison that overrides the base numeric rules, so "01"
		// does not equal the integer 1 here.
		return o != null && valeur.equals(o.getString());
	}

	@Override
	public int compareTo(WDObjet o)
	{
		return valeur.compareTo(o.getString());
	}

	@Override
	public WDObjet opPlus(WDObjet o)
	{
		// Concatenates whatever the operand is, so "a" + 2 gives "a2".
		return new WDChaine(valeur + o.getString());
	}

	/** Type de la chaîne (ANSI ou Unicode) : une chaîne Java est toujours Unicode. */
	public static int getTypeChaineAnsiOuUnicode()
	{
		return TypeUtils.TYPE_CHAINE_UNICODE;
	}

	@Override
	public String getNomType()
	{
		return "chaîne";
	}

	@Override
	public int getTypeVar()
	{
		return TypeUtils.TYPE_CHAINE;
	}
}
