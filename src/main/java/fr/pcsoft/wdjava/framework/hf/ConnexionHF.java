package fr.pcsoft.wdjava.framework.hf;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Connexion décrite par HDécritConnexion : une base SQLite, relative au répertoire des données.
 */
public class ConnexionHF
{
	private final String source;
	private final String repertoire;
	private SQLiteDatabase base;

	public ConnexionHF(String source, String repertoire)
	{
		this.source = source;
		this.repertoire = repertoire;
	}

	/** Chemin complet de la base. */
	public String getChemin()
	{
		File f = new File(source);
		// An absolute source is used as is; "a.db" with repertoire "/data" gives "/data/a.db".
		return f.isAbsolute() ? source : new File(repertoire, source).getPath();
	}

	/** La base, ouverte (et créée si besoin) au premier accès. */
	public synchronized SQLiteDatabase getBase()
	{
		if (base == null || !base.isOpen())
			base = SQLiteDatabase.openOrCreateDatabase(getChemin(), null);
		return base;
	}
}
