package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hf.ConnexionHF;
import fr.pcsoft.wdjava.framework.hf.FichierHF;
import fr.pcsoft.wdjava.framework.hf.RubriqueHF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fonctions HFSQL du langage, sur les fichiers de l'analyse.
 */
public final class WDAPIHF
{
	/**
	 * Connections are keyed by name, and describing the same name again replaces the earlier one.
	 * This map is not synchronized.
	 */
	private static final Map<String, ConnexionHF> connexions = new HashMap<>();

	private WDAPIHF()
	{
	}

	/** Le fichier de ce nom, casse et accents ignorés. */
	public static FichierHF getFichierSansCasseNiAccent(String nom)
	{
		FichierHF fichier = FichierHF.getFichier(nom);
		if (fichier == null)
			WDErreurManager.declencherErreur("Le fichier " + nom + " n'est pas décrit dans l'analyse.");
		return fichier;
	}

	/** La rubrique de ce nom dans le premier fichier de l'analyse qui la décrit. */
	public static RubriqueHF getRubriqueSansCasseNiAccent(String nom)
	{
		// Files are searched in the order of getFichiers, so when two files describe a rubrique
		// with this name, the first one wins.
		for (FichierHF fichier : FichierHF.getFichiers())
		{
			RubriqueHF r = fichier.getRubrique(nom);
			if (r != null)
				return r;
		}
		WDErreurManager.declencherErreur("La rubrique " + nom + " n'est décrite dans aucun fichier de l'analyse.");
		return null;
	}

	/** Décrit une connexion : la source est le fichier de la base, relatif au répertoire des données. */
	public static WDBooleen hDecritConnexion(String nom, String utilisateur, String motDePasse, String source, String base, String acces, int modeAcces)
	{
		connexions.put(nom, new ConnexionHF(source, WDAPIFichier.fRepDonnees().getString()));
		return new WDBooleen(true);
	}

	/** Associe la connexion aux fichiers donnés ("*" : tous les fichiers de l'analyse). */
	public static WDBooleen hChangeConnexion(WDObjet fichiers, WDObjet nomConnexion)
	{
		ConnexionHF connexion = connexions.get(nomConnexion.getString());
		if (connexion == null)
			WDErreurManager.declencherErreur("La connexion " + nomConnexion.getString() + " n'est pas décrite.");
		// A null connection is only passed on here if declencherErreur returned.
		for (FichierHF fichier : liste(fichiers))
			fichier.setConnexion(connexion);
		return new WDBooleen(true);
	}

	/** Crée les fichiers donnés ("*" : tous) qui n'existent pas encore. */
	public static WDBooleen hCreationSiInexistant(WDObjet fichiers)
	{
		for (FichierHF fichier : liste(fichiers))
			fichier.creerSiInexistant();
		return new WDBooleen(true);
	}

	private static List<FichierHF> liste(WDObjet fichiers)
	{
		List<FichierHF> liste = new ArrayList<>();
		// Names are split on commas and trimmed, so "CLIENT, *" is allowed. A file named both
		// explicitly and through "*" appears twice and is processed twice.
		for (String nom : fichiers.getString().split(","))
		{
			if (nom.trim().equals("*"))
				liste.addAll(FichierHF.getFichiers());
			else
				liste.add(getFichierSansCasseNiAccent(nom.trim()));
		}
		return liste;
	}

	/** Lit le premier enregistrement dont la rubrique vaut la valeur ; HTrouve dit s'il existe. */
	public static WDBooleen hLitRecherchePremier(FichierHF fichier, RubriqueHF rubrique, WDObjet valeur)
	{
		// The rubrique is looked up again by name in this file, so a rubrique of another file with
		// the same name is matched to this file's own.
		return new WDBooleen(fichier.lireRecherchePremier(fichier.getRubriqueSansCasseNiAccent(rubrique.getNom()), valeur));
	}

	/** Écrit le buffer du fichier dans son enregistrement courant. */
	public static WDBooleen hModifie(FichierHF fichier)
	{
		fichier.modifier();
		return new WDBooleen(true);
	}

	/** Ajoute le buffer du fichier comme nouvel enregistrement. */
	public static WDBooleen hAjoute(FichierHF fichier)
	{
		fichier.ajouter();
		return new WDBooleen(true);
	}
}
