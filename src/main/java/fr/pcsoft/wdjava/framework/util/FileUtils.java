/*
 * Path helpers. getFile only wraps the path in a File, creating the parent directory of its
 * absolute form on request. getPathPart slices the path string by index without touching the disk.
 */
package fr.pcsoft.wdjava.framework.util;

import java.io.File;

/**
 * Fichiers et chemins.
 */
public final class FileUtils
{
	private FileUtils()
	{
	}

	public static File getFile(String chemin)
	{
		return getFile(chemin, false);
	}

	/** Le fichier du chemin ; creerRepertoire crée son répertoire s'il manque. */
	public static File getFile(String chemin, boolean creerRepertoire)
	{
		final File fichier = new File(chemin);
		final File repertoire = fichier.getAbsoluteFile().getParentFile();
		if (creerRepertoire && repertoire != null)
			repertoire.mkdirs();
		return fichier;
	}

	/**
	 * Parties d'un chemin, cumulables : 1 la racine, 2 le répertoire, 4 le nom, 8 l'extension.
	 */
	public static String getPathPart(String chemin, int parties)
	{
		final int racine = chemin.startsWith(File.separator) ? 1 : 0;
		// For "/a/b.txt" with separator "/": racine 1, nom 3, extension 4, so part 1 is "/", 2 is
		// "a/", 4 is "b" and 8 is ".txt".
		final int nom = chemin.lastIndexOf(File.separatorChar) + 1;
		int extension = chemin.lastIndexOf('.');
		// A dot inside a directory, as in "d.x/f", yields an empty extension.
		if (extension < nom)
			extension = chemin.length();
		final StringBuilder sb = new StringBuilder();
		if ((parties & 1) != 0)
			sb.append(chemin, 0, racine);
		if ((parties & 2) != 0)
			sb.append(chemin, racine, Math.max(racine, nom));
		if ((parties & 4) != 0)
			sb.append(chemin, nom, extension);
		if ((parties & 8) != 0)
			sb.append(chemin, extension, chemin.length());
		return sb.toString();
	}
}
