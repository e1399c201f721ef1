package fr.pcsoft.wdjava.api.WDSTD;

import android.content.Context;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fonctions du langage sur les fichiers externes.
 */
public final class WDAPIFichier
{
	/** Parties d'un chemin pour fExtraitChemin : disque, répertoire, nom, extension. */
	public static final int DISQUE = 1, REPERTOIRE = 2, FICHIER = 4, EXTENSION = 8;

	private WDAPIFichier()
	{
	}

	/** Le répertoire des données de l'application (fRepDonnées). */
	public static WDObjet fRepDonnees()
	{
		return new WDChaineU(WDProjet.getInstance().getContexteAndroid().getFilesDir().getPath());
	}

	/** Copie le fichier associé au projet sous ce nom dans le fichier donné (fExtraitRessource). */
	public static WDBooleen fExtraitRessource(String nomRessource, String destination)
	{
		WDProjet projet = WDProjet.getInstance();
		int id = projet.getIdFichierAssocie(nomRessource);
		// Android never uses 0 as a resource id, so 0 means that no file is associated under this
		// name.
		if (id == 0)
			WDErreurManager.declencherErreur("La ressource " + nomRessource + " n'existe pas.");
		Context contexte = projet.getContexteAndroid();
		File fichier = new File(destination);
		fichier.getParentFile().mkdirs();
		// Try-with-resources closes both streams, even when the copy fails.
		try (InputStream in = contexte.getResources().openRawResource(id); OutputStream out = new FileOutputStream(fichier))
		{
			byte[] tampon = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(tampon)) > 0; )
				out.write(tampon, 0, n);
		}
		catch (IOException e)
		{
			WDErreurManager.declencherErreur("Extraction de " + nomRessource + " impossible : " + e.getMessage());
		}
		return new WDBooleen(true);
	}

	/**
	 * Les parties du chemin demandées (fExtraitChemin) : somme de DISQUE, REPERTOIRE, FICHIER et
	 * EXTENSION ; 7 donne le chemin sans son extension.
	 */
	public static WDObjet fExtraitChemin(String chemin, int parties)
	{
		// Both separators are accepted. Example: with "C:\rep\nom.txt", sep is 6, point is 10 and
		// disque is 2, which gives "C:", "\rep\", "nom" and ".txt"; 7 gives "C:\rep\nom".
		int sep = Math.max(chemin.lastIndexOf('/'), chemin.lastIndexOf('\\'));
		int point = chemin.lastIndexOf('.');
		// A dot before the last separator belongs to a directory name, so "/a.b/c" has no
		// extension.
		if (point <= sep)
			point = chemin.length();
		int disque = chemin.length() > 1 && chemin.charAt(1) == ':' ? 2 : 0;
		StringBuilder resultat = new StringBuilder();
		if ((parties & DISQUE) != 0)
			resultat.append(chemin, 0, disque);
		if ((parties & REPERTOIRE) != 0)
			resultat.append(chemin, disque, sep + 1);
		if ((parties & FICHIER) != 0)
			resultat.append(chemin, sep + 1, point);
		if ((parties & EXTENSION) != 0)
			resultat.append(chemin, point, chemin.length());
		return new WDChaineU(resultat.toString());
	}
}
