package fr.pcsoft.wdjava.framework.projet;

import android.app.Activity;
import android.content.Context;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hf.FichierHF;
import fr.pcsoft.wdjava.framework.ihm.WDEvenement;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Le projet en cours d'exécution : ses fenêtres, ses fichiers associés, son analyse et son
 * cycle de vie.
 */
public abstract class WDProjet
{
	private static WDProjet instance;

	private final List<FermetureProjetListener> ecouteursFermeture = new ArrayList<>();
	private final Map<String, WDFenetre> fenetres = new HashMap<>();
	private final Map<String, Integer> fichiersAssocies = new HashMap<>();
	private int[] langues;
	private int langueDefaut;
	private String nomAnalyse;
	private boolean modeGestionFichier;
	private boolean creationAutomatiqueFichierDonnees;
	private String[] nomsCollectionsProcedures;
	private String nomProjet;
	private Context contexte;

	protected WDProjet()
	{
		// The last project built becomes the one getInstance returns.
		instance = this;
	}

	/** Le projet en cours. */
	public static WDProjet getInstance()
	{
		return instance;
	}

	/** Code d'initialisation du projet. */
	public abstract void initProjet();

	public abstract String getNomApplication();

	public abstract String getPackageRacine();

	public void setLangueProjet(int[] langues, int[] alphabets, int langueDefaut)
	{
		this.langues = langues;
		this.langueDefaut = langueDefaut;
	}

	public void setNomAnalyseProjet(String nomAnalyse)
	{
		this.nomAnalyse = nomAnalyse;
	}

	public void setModeGestionFichier(boolean modeGestionFichier)
	{
		this.modeGestionFichier = modeGestionFichier;
	}

	public void setCreationAutomatiqueFichierDonnees(boolean creationAutomatique)
	{
		this.creationAutomatiqueFichierDonnees = creationAutomatique;
	}

	public void setNomCollectionProcedure(String[] noms)
	{
		this.nomsCollectionsProcedures = noms;
	}

	public void ajouterFenetre(String nom, WDFenetre fenetre)
	{
		fenetres.put(nom, fenetre);
	}

	/** Associe un fichier de l'application (image, base...) à sa ressource Android. */
	public void ajouterFichierAssocie(String chemin, int idRessource)
	{
		// Keys are uppercased so that lookups ignore case.
		fichiersAssocies.put(cleFichier(chemin), idRessource);
	}

	/** La ressource associée au fichier (casse ignorée, préfixe ##SYSTEM## ôté) ; 0 si aucune. */
	public int getIdFichierAssocie(String chemin)
	{
		// ##SYSTEM## is removed wherever it appears in the path, not only at the start.
		Integer id = fichiersAssocies.get(cleFichier(chemin.replace("##SYSTEM##", "")));
		return id != null ? id : 0;
	}

	private static String cleFichier(String chemin)
	{
		// A fixed locale keeps keys the same whatever the device locale is.
		return chemin.toUpperCase(Locale.FRENCH);
	}

	/** Le contexte Android de l'application. */
	public Context getContexteAndroid()
	{
		return contexte;
	}

	/**
	 * Initialise le projet depuis l'activité de lancement : charge l'analyse (ressource brute du
	 * nom de l'analyse) puis exécute le code d'initialisation du projet.
	 */
	public void initialiserProjet(String nom, String description, String[] arguments)
	{
		nomProjet = nom;
		contexte = CurrentActivity.get().getApplicationContext();
		if (nomAnalyse != null)
		{
			// getIdentifier returns 0 when the package has no raw resource of that name.
			int id = contexte.getResources().getIdentifier(nomAnalyse, "raw", getPackageRacine());
			try (InputStream flux = contexte.getResources().openRawResource(id))
			{
				FichierHF.chargerAnalyse(flux);
			}
			catch (IOException e)
			{
				WDErreurManager.declencherErreur("Analyse " + nomAnalyse + " illisible : " + e.getMessage());
			}
		}
		// Runs after the analysis is loaded, so the project code can already use the data files.
		initProjet();
	}

	/** Ouvre la première fenêtre du projet, qui remplace l'activité de lancement. */
	public void lancerProjet(String nomPremiereFenetre)
	{
		// Taken before the window opens, so it is the launch activity that gets finished.
		Activity lanceur = CurrentActivity.get();
		// The first window must have been registered under this name with ajouterFenetre.
		fenetres.get(nomPremiereFenetre).ouvrir(null);
		// finish is posted to the UI thread.
		WDEvenement.surThreadUI(lanceur::finish);
	}

	/** Ajoute un écouteur prévenu à la fermeture du projet. */
	public void ajouterEcouteurFermeture(FermetureProjetListener ecouteur)
	{
		ecouteursFermeture.add(ecouteur);
	}

	/** Ferme le projet : chaque écouteur de fermeture est prévenu. */
	public void fermerProjet()
	{
		// Loops over a copy, so a listener can register another one during the loop without
		// ConcurrentModificationException. Listeners added that way are cleared without being
		// called.
		for (FermetureProjetListener ecouteur : new ArrayList<>(ecouteursFermeture))
			ecouteur.onFermetureProjet();
		// Each listener is told only once; a later close calls none of them.
		ecouteursFermeture.clear();
	}

	/** Vrai quand l'application tourne dans l'émulateur Android. */
	public boolean isExecDansEmulateur()
	{
		// Emulator system images report a build fingerprint that starts with "generic".
		return android.os.Build.FINGERPRINT != null && android.os.Build.FINGERPRINT.startsWith("generic");
	}

	/** Vrai quand l'appareil a au moins le niveau d'API donné. */
	public boolean isVersionCompatible(int niveauApi)
	{
		return android.os.Build.VERSION.SDK_INT >= niveauApi;
	}
}
