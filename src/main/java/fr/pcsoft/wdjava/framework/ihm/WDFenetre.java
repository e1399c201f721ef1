package fr.pcsoft.wdjava.framework.ihm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Fenêtre de l'application : ses champs, ses variables globales, son activité Android. Chaque fenêtre du
 * projet est une instance unique, ouverte dans l'activité WDActiviteFenetre qui lui est imbriquée.
 */
public abstract class WDFenetre extends WDChamp
{
	private final Map<String, WDChamp> champs = new LinkedHashMap<>();
	private final Map<String, WDObjet> variablesGlobales = new LinkedHashMap<>();
	private int couleurFond = -1;
	private String titre = "";
	/**
	 * Written in creer on the UI thread and read from the code thread, hence volatile.
	 */
	private volatile Activity activite;
	private volatile CountDownLatch creation;

	/** Crée les objets des champs de la fenêtre. */
	protected void creerChamps()
	{
	}

	/** Déclare les variables globales de la fenêtre ; reçoit les paramètres d'ouverture. */
	public void declarerGlobale(WDObjet[] parametres)
	{
	}

	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	public boolean isMaximisee()
	{
		return false;
	}

	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	public boolean isAvecBarreSysteme()
	{
		return true;
	}

	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	public boolean isAvecActionBar()
	{
		return false;
	}

	public String getNomGabarit()
	{
		return "";
	}

	public void ajouter(String nom, WDChamp champ)
	{
		champs.put(nom, champ);
	}

	/** Les champs de la fenêtre, dans leur ordre d'ajout. */
	public Collection<WDChamp> getChamps()
	{
		return champs.values();
	}

	public void ajouterVariableGlobale(String nom, WDObjet variable)
	{
		variablesGlobales.put(nom, variable);
	}

	public void setTitre(String titre)
	{
		this.titre = titre;
	}

	public void setCouleur(int couleur)
	{
		proprietes.put("couleur", couleur);
	}

	public void setCouleurFond(int couleur)
	{
		this.couleurFond = couleur;
	}

	public void setImageFond(String image, int mode, int x, int y)
	{
		proprietes.put("imageFond", image);
	}

	public void setGFI(boolean gfi)
	{
		proprietes.put("gfi", gfi);
	}

	public void setAnimationFenetre(int animation)
	{
		proprietes.put("animation", animation);
	}

	/** Début d'une procédure locale de la fenêtre. */
	public void initExecProcLocale(String nom)
	{
		WDContexte.getContexte().initPCodeProcedure(nom);
	}

	/** Fin de la procédure locale en cours. */
	public void finExecProcLocale()
	{
		WDContexte.getContexte().finPCode();
	}

	/** Erreur du langage si la fenêtre n'est pas ouverte. */
	public void verifierOuverte()
	{
		if (activite == null)
			WDErreurManager.declencherErreur("La fenêtre " + nom + " n'est pas ouverte.");
	}

	/**
	 * Ouvre la fenêtre au-dessus de l'activité courante (depuis le thread du code) : son activité
	 * crée les champs et leurs vues, puis s'exécutent la déclaration des globales avec les
	 * paramètres, l'initialisation de chaque champ, puis celle de la fenêtre.
	 */
	public void ouvrir(WDObjet[] parametres)
	{
		// The latch is published before the activity starts, so creer on the UI thread can release
		// it. The code thread then waits until the fields and views exist.
		CountDownLatch attente = new CountDownLatch(1);
		creation = attente;
		WDEvenement.surThreadUI(() -> {
			Activity courante = CurrentActivity.get();
			try
			{
				// The activity class is the nested WDActiviteFenetre of the concrete window class.
				// If it is absent, an IllegalStateException is raised.
				courante.startActivity(new Intent(courante, Class.forName(getClass().getName() + "$WDActiviteFenetre")));
			}
			catch (ClassNotFoundException e)
			{
				throw new IllegalStateException(e);
			}
		});
		try
		{
			attente.await();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			// When interrupted, the interrupt flag is restored and neither the global declarations
			// nor the initializations run.
			return;
		}
		declarerGlobale(parametres);
		// Fields are initialized in the order they were added, and the window's own initialization
		// comes last.
		for (WDChamp champ : champs.values())
			executerInit(champ);
		executerInit(this);
	}

	private static void executerInit(WDChamp champ)
	{
		WDContexte.getContexte().executer("Initialisation de " + champ.getNom(), champ, champ::init);
	}

	/** Crée les champs et la vue de la fenêtre dans son activité (thread de l'interface). */
	public View creer(Activity activite)
	{
		// Cleared first so that an activity created again does not keep the fields and variables
		// of the previous one.
		champs.clear();
		variablesGlobales.clear();
		creerChamps();
		initialiserObjet();
		activite.setTitle(titre);
		FrameLayout racine = new FrameLayout(activite);
		racine.setBackgroundColor(couleur(couleurFond, 0xff191919));
		for (WDChamp champ : champs.values())
			racine.addView(champ.creerVue(activite));
		vue = racine;
		this.activite = activite;
		// Released only after vue and activite are set, so the waiting code thread sees an open
		// window.
		if (creation != null)
			creation.countDown();
		if (!isAvecAscenseurAuto())
			return racine;
		ScrollView defilement = new ScrollView(activite);
		defilement.addView(racine);
		return defilement;
	}

	/** La fenêtre est fermée : son activité est terminée. */
	public void fermer()
	{
		// Read and cleared before finishing, so a second fermer does nothing and verifierOuverte
		// fails at once.
		Activity a = activite;
		activite = null;
		if (a != null)
			WDEvenement.surThreadUI(a::finish);
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		return vue;
	}

	@Override
	public String getNomType()
	{
		return "fenêtre";
	}
}
