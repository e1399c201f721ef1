package fr.pcsoft.wdjava.framework.hf;

import android.content.ContentValues;
import android.database.Cursor;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fichier de données décrit par l'analyse : ses rubriques, son buffer et son enregistrement
 * courant, sur une table SQLite de sa connexion.
 */
public class FichierHF
{
	/**
	 * Static: one analysis per process, replaced whole by chargerAnalyse. Keyed by cle(name), in
	 * reading order.
	 */
	private static final Map<String, FichierHF> fichiers = new LinkedHashMap<>();

	private final String nom;
	private final Map<String, RubriqueHF> rubriques = new LinkedHashMap<>();
	private ConnexionHF connexion;
	private long idCourant = -1;

	private FichierHF(String nom)
	{
		this.nom = nom;
	}

	/**
	 * Lit l'analyse : une ligne par fichier, « fichier=rubrique:type,rubrique:type... » (types texte,
	 * entier, reel) ; les lignes vides et celles qui commencent par # sont ignorées.
	 */
	public static void chargerAnalyse(InputStream flux) throws IOException
	{
		// Cleared first, so a read error partway leaves only the files read so far.
		fichiers.clear();
		BufferedReader lecteur = new BufferedReader(new InputStreamReader(flux, StandardCharsets.UTF_8));
		for (String ligne; (ligne = lecteur.readLine()) != null; )
		{
			ligne = ligne.trim();
			if (ligne.isEmpty() || ligne.startsWith("#"))
				continue;
			// A line without '=' has no parties[1] and throws ArrayIndexOutOfBoundsException.
			String[] parties = ligne.split("=", 2);
			FichierHF fichier = new FichierHF(parties[0].trim());
			for (String rubrique : parties[1].split(","))
			{
				// "id:entier" gives type entier; "nom" alone gives texte. Fields are keyed by
				// their raw name; getRubrique compares by cle.
				String[] r = rubrique.trim().split(":");
				fichier.rubriques.put(r[0], new RubriqueHF(fichier, r[0], r.length > 1 ? r[1] : "texte"));
			}
			// Two lines with the same key: the later one wins.
			fichiers.put(cle(fichier.nom), fichier);
		}
	}

	/** Nom sans casse ni accent, pour retrouver fichiers et rubriques. */
	static String cle(String nom)
	{
		// "Élève" gives "eleve": NFD splits accents into marks, which are then removed.
		return Normalizer.normalize(nom, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
	}

	/** Le fichier de ce nom, casse et accents ignorés ; null s'il n'est pas dans l'analyse. */
	public static FichierHF getFichier(String nom)
	{
		return fichiers.get(cle(nom));
	}

	public static Collection<FichierHF> getFichiers()
	{
		return fichiers.values();
	}

	public String getNom()
	{
		return nom;
	}

	/** La rubrique de ce nom, casse et accents ignorés ; null si elle n'existe pas. */
	public RubriqueHF getRubrique(String nom)
	{
		// Linear scan, since fields are stored by raw name rather than by cle.
		for (RubriqueHF r : rubriques.values())
			if (cle(r.getNom()).equals(cle(nom)))
				return r;
		return null;
	}

	/** La rubrique de ce nom ; erreur du langage si elle n'existe pas. */
	public RubriqueHF getRubriqueSansCasseNiAccent(String nom)
	{
		RubriqueHF r = getRubrique(nom);
		// declencherErreur throws, so null is never returned.
		if (r == null)
			WDErreurManager.declencherErreur("Rubrique " + nom + " inconnue dans le fichier " + this.nom);
		return r;
	}

	public void setConnexion(ConnexionHF connexion)
	{
		this.connexion = connexion;
	}

	private ConnexionHF getConnexion()
	{
		if (connexion == null)
			WDErreurManager.declencherErreur("Le fichier " + nom + " n'a pas de connexion.");
		return connexion;
	}

	/** Crée la table du fichier si elle n'existe pas. */
	public void creerSiInexistant()
	{
		// File and field names go into the SQL unquoted, so they must be valid SQLite identifiers.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(nom).append(" (");
		String sep = "";
		for (RubriqueHF r : rubriques.values())
		{
			sql.append(sep).append(r.getNom()).append(' ').append(r.getTypeSQL());
			sep = ", ";
		}
		getConnexion().getBase().execSQL(sql.append(')').toString());
	}

	/** Lit l'enregistrement de cet identifiant dans le buffer. */
	public boolean lire(long id)
	{
		// False when no row has this id; the buffer and current record then stay as they were.
		return lireCurseur(getConnexion().getBase().query(nom, null, "rowid = ?", new String[]{String.valueOf(id)}, null, null, null), id);
	}

	/** Lit le premier enregistrement dont la rubrique vaut la valeur, dans l'ordre de la rubrique. */
	public boolean lireRecherchePremier(RubriqueHF rubrique, WDObjet valeur)
	{
		Cursor c = getConnexion().getBase().query(nom, new String[]{"rowid"}, rubrique.getNom() + " = ?",
			new String[]{valeur.getString()}, null, null, rubrique.getNom(), "1");
		try
		{
			// Reads the row again by id, so the buffer is filled by the same code as lire.
			return c.moveToFirst() && lire(c.getLong(0));
		}
		finally
		{
			c.close();
		}
	}

	private boolean lireCurseur(Cursor c, long id)
	{
		try
		{
			// The current id and buffer change only when a row is found.
			boolean trouve = c.moveToFirst();
			if (trouve)
			{
				idCourant = id;
				for (RubriqueHF r : rubriques.values())
				{
					int col = c.getColumnIndex(r.getNom());
					// Each field is reset first, so a NULL or missing column reads as empty rather
					// than as the previous record's value.
					r.razVariable();
					if (col >= 0 && !c.isNull(col))
						r.setValeur(c.getString(col));
				}
			}
			return trouve;
		}
		finally
		{
			c.close();
		}
	}

	/**
	 * Les enregistrements dans l'ordre de la rubrique de tri, sans toucher au buffer : pour chacun,
	 * son identifiant puis la valeur de chaque rubrique donnée.
	 */
	public List<String[]> parcourir(String rubriqueTri, List<RubriqueHF> colonnes)
	{
		String[] projection = new String[colonnes.size() + 1];
		projection[0] = "rowid";
		for (int i = 0; i < colonnes.size(); i++)
			projection[i + 1] = colonnes.get(i).getNom();
		RubriqueHF tri = getRubriqueSansCasseNiAccent(rubriqueTri);
		List<String[]> enregistrements = new ArrayList<>();
		// rowid breaks ties, giving a stable order among equal sort values.
		Cursor c = getConnexion().getBase().query(nom, projection, null, null, null, null, tri.getNom() + ", rowid");
		try
		{
			while (c.moveToNext())
			{
				String[] enr = new String[projection.length];
				// The id stays raw; the other columns are written by their field's type.
				enr[0] = c.getString(0);
				for (int i = 1; i < enr.length; i++)
					enr[i] = colonnes.get(i - 1).formater(c.getString(i));
				enregistrements.add(enr);
			}
		}
		finally
		{
			c.close();
		}
		return enregistrements;
	}

	private ContentValues getValeursBuffer()
	{
		ContentValues valeurs = new ContentValues();
		for (RubriqueHF r : rubriques.values())
		{
			WDObjet v = r.getValeur();
			// Integers, then other numbers, then text, so each column gets a SQLite value of the
			// matching kind.
			if (v.isEntier())
				valeurs.put(r.getNom(), v.getLong());
			else if (v.isNumerique())
				valeurs.put(r.getNom(), v.getDouble());
			else
				valeurs.put(r.getNom(), v.getString());
		}
		return valeurs;
	}

	/** Ajoute le buffer comme nouvel enregistrement, qui devient l'enregistrement courant (HAjoute). */
	public void ajouter()
	{
		// insertOrThrow raises SQLException on failure instead of returning -1, so idCourant is
		// never set to -1 here.
		idCourant = getConnexion().getBase().insertOrThrow(nom, null, getValeursBuffer());
	}

	/** Écrit le buffer dans l'enregistrement courant (HModifie). */
	public void modifier()
	{
		// idCourant stays -1 until a read or an add succeeds.
		if (idCourant < 0)
			WDErreurManager.declencherErreur("Aucun enregistrement courant dans le fichier " + nom + ".");
		// With no row of that id, update changes nothing and raises no error.
		getConnexion().getBase().update(nom, getValeursBuffer(), "rowid = ?", new String[]{String.valueOf(idCourant)});
	}
}
