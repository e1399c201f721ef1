package fr.pcsoft.wdjava.framework.hf;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;

/**
 * Rubrique d'un fichier HF : sa valeur dans le buffer de l'enregistrement courant.
 */
public class RubriqueHF extends WDObjet
{
	private final FichierHF fichier;
	private final String nom;
	private final String type;
	private WDObjet valeur;

	RubriqueHF(FichierHF fichier, String nom, String type)
	{
		this.fichier = fichier;
		this.nom = nom;
		this.type = type;
		// valeur is never null: set here and by every razVariable.
		razVariable();
	}

	public FichierHF getFichier()
	{
		return fichier;
	}

	public String getNom()
	{
		return nom;
	}

	/** Type SQLite de la colonne. */
	String getTypeSQL()
	{
		return type.equals("entier") ? "INTEGER" : type.equals("reel") ? "REAL" : "TEXT";
	}

	@Override
	public WDObjet getValeur()
	{
		return valeur;
	}

	@Override
	public String getString()
	{
		return valeur.getString();
	}

	@Override
	public boolean isNumerique()
	{
		return valeur.isNumerique();
	}

	@Override
	public boolean isEntier()
	{
		return valeur.isEntier();
	}

	@Override
	public boolean isChaine()
	{
		return valeur.isChaine();
	}

	/** La valeur prend le type de la rubrique. */
	@Override
	public void setValeur(WDObjet v)
	{
		// Writes into the current typed value, so an entier field stays a WDEntier; null counts as
		// an empty string.
		valeur.setValeur(v == null ? new WDChaine("") : v.getValeur());
	}

	@Override
	public void razVariable()
	{
		valeur = nouvelleValeur();
	}

	/** Une valeur vide du type de la rubrique. */
	private WDObjet nouvelleValeur()
	{
		// Any type other than entier or reel is text, matching getTypeSQL.
		return type.equals("entier") ? new WDEntier() : type.equals("reel") ? new WDReel() : new WDChaine();
	}

	/** La valeur lue dans la base (null : vide), écrite selon le type de la rubrique. */
	String formater(String brute)
	{
		// A fresh value, so the buffer is left untouched; null from the base gives the empty
		// value's text.
		WDObjet v = nouvelleValeur();
		if (brute != null)
			v.setValeur(brute);
		return v.getString();
	}

	@Override
	public String getNomType()
	{
		return type;
	}
}
