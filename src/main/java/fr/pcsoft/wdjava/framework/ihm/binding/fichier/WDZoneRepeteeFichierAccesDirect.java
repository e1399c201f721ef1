/*
 * Lists the records of a data file as rows, in the order of the browse rubric, by reading them
 * through FichierHF into a snapshot of record ids and cell texts. charger fills the snapshot,
 * dessinerLignes turns it into one frame per row on the interface thread, and afficher runs both
 * from the code thread. The snapshot methods are synchronized because the code thread reloads
 * while the interface thread draws. When selection listening is on, clicking a row calls
 * selectionner, which queues a read of that record followed by selectionLigne.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.FichierHF;
import fr.pcsoft.wdjava.framework.hf.RubriqueHF;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.WDEvenement;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Zone répétée fichier en accès direct : une ligne par enregistrement du fichier, dans l'ordre
 * de la rubrique de parcours ; chaque attribut affiche sa rubrique dans un champ de la ligne.
 * Sélectionner une ligne rend son enregistrement courant dans le fichier.
 */
public class WDZoneRepeteeFichierAccesDirect extends WDChamp
{
	private final List<WDAttributZR> attributs = new ArrayList<>();
	private final Map<String, WDChamp> champsLigne = new LinkedHashMap<>();
	/**
	 * ids and lignes stay parallel: index i holds the record id and the cell texts of row i+1.
	 * Each row has one cell per entry of attributs, in the same order.
	 */
	private final List<Long> ids = new ArrayList<>();
	private final List<String[]> lignes = new ArrayList<>();
	private String fichierParcouru;
	private String rubriqueParcours;
	private int hauteurLigne;
	private int couleurFondLigne = -1;
	private boolean ecouteSelection;
	private LinearLayout vueLignes;

	public void ajouterAttributZR(WDAttributZR attribut)
	{
		attribut.setZone(this);
		attributs.add(attribut);
	}

	public void ajouterChamp(String nom, WDChamp champ)
	{
		champsLigne.put(nom, champ);
	}

	/** Crée un attribut implicite pour chaque champ de la ligne qu'aucun attribut n'affiche. */
	public void creerAttributAuto()
	{
		// The fields already shown by an attribute are gathered first. Every remaining row field
		// gets an implicit attribute named after it, and the attribute is bound to the file when
		// the field has a linked rubric.
		List<WDChamp> affiches = new ArrayList<>();
		for (WDAttributZR a : attributs)
			affiches.add(a.getChampAssocie());
		for (WDChamp champ : champsLigne.values())
		{
			if (affiches.contains(champ))
				continue;
			WDAttributZR a = new WDAttributZR();
			a.setZone(this);
			a.setNom(champ.getNom());
			a.setChampAssocie(champ);
			RubriqueHF r = champ.getRubriqueLiee();
			if (r != null)
				a.setLiaisonFichier(r.getFichier().getNom(), r.getNom());
			attributs.add(a);
		}
	}

	/** Source : le fichier et sa rubrique de parcours. */
	public void setSourceRemplissage(String fichier, String rubriqueParcours, String filtre, boolean accesDirect, String debut, boolean inverse)
	{
		this.fichierParcouru = fichier;
		this.rubriqueParcours = rubriqueParcours;
	}

	public void setParamAffichage(int mode, int nbColonnes, int largeurLigne, int hauteurLigne)
	{
		this.hauteurLigne = hauteurLigne;
	}

	public void setCouleurCellule(int couleurFond, int couleurFondAlterne, int couleurSelection, int couleurFondSelection)
	{
		this.couleurFondLigne = couleurFond;
	}

	public void setModeSelection(int mode)
	{
		proprietes.put("modeSelection", mode);
	}

	public void setSaisieEnCascade(boolean cascade)
	{
		proprietes.put("saisieEnCascade", cascade);
	}

	public void setEnregistrementSortieLigne(boolean enregistrement)
	{
		proprietes.put("enregistrementSortieLigne", enregistrement);
	}

	public void setBtnEnrouleDeroule(boolean bouton)
	{
		proprietes.put("btnEnrouleDeroule", bouton);
	}

	public void setCadreCelluleSelection9Images(String image, int[] modes, int[] bords, int x, int y)
	{
		proprietes.put("cadreCelluleSelection", image);
	}

	public void setStyleSeparateurVerticaux(boolean visibles, int couleur)
	{
		proprietes.put("separateurVerticaux", couleur);
	}

	public void setStyleSeparateurHorizontaux(int type, int couleur)
	{
		proprietes.put("separateurHorizontaux", couleur);
	}

	public void setDessinerLigneVide(boolean dessiner)
	{
		proprietes.put("dessinerLigneVide", dessiner);
	}

	public void activerEcouteurSelection()
	{
		ecouteSelection = true;
	}

	/** Traitement de sélection d'une ligne (surchargé par le code généré). */
	public void selectionLigne()
	{
	}

	/** Relit les enregistrements du fichier, sans changer son enregistrement courant. */
	public synchronized void charger()
	{
		// Only attributes bound to a rubric become columns of the read, kept in attribute order.
		List<RubriqueHF> colonnes = new ArrayList<>();
		for (WDAttributZR a : attributs)
			if (a.getRubriqueLiee() != null)
				colonnes.add(a.getRubriqueLiee());
		ids.clear();
		lignes.clear();
		// Each record array holds the id at index 0, followed by the bound columns in order.
		// Example: with A bound, B unbound and C bound, the record {"17","x","y"} gives id 17 and
		// the row {"x", B's current text, "y"}. An unbound attribute repeats its field's current
		// text on every row.
		for (String[] enr : FichierHF.getFichier(fichierParcouru).parcourir(rubriqueParcours, colonnes))
		{
			String[] ligne = new String[attributs.size()];
			int colonne = 1;
			for (int i = 0; i < ligne.length; i++)
				ligne[i] = attributs.get(i).getRubriqueLiee() != null ? enr[colonne++] : attributs.get(i).getChampAssocie().getString();
			ids.add(Long.parseLong(enr[0]));
			lignes.add(ligne);
		}
	}

	/** Nombre de lignes. */
	public synchronized int getNbLignes()
	{
		return lignes.size();
	}

	/** Valeur de l'attribut à la ligne (1 pour la première). */
	public synchronized String getValeurAttribut(WDAttributZR attribut, int ligne)
	{
		// Rows are numbered from 1. A row outside 1..getNbLignes, or an attribute not in the list,
		// makes the lookup throw.
		return lignes.get(ligne - 1)[attributs.indexOf(attribut)];
	}

	/** La ligne (à partir de 1) dont l'attribut vaut la valeur ; -1 si aucune. */
	public synchronized int chercher(WDAttributZR attribut, String valeur)
	{
		int colonne = attributs.indexOf(attribut);
		// The first row whose cell equals the value exactly is returned.
		for (int i = 0; i < lignes.size(); i++)
			if (lignes.get(i)[colonne].equals(valeur))
				return i + 1;
		return -1;
	}

	/** Relit le fichier et redessine les lignes. */
	public void afficher()
	{
		charger();
		// Before the view exists there is nothing to redraw; otherwise the calling thread waits
		// while the rows are rebuilt on the interface thread.
		if (vue != null)
			WDEvenement.surThreadUI(this::dessinerLignes);
	}

	/**
	 * Sélectionne la ligne (à partir de 1) : son enregistrement devient l'enregistrement courant du
	 * fichier, puis le traitement de sélection s'exécute.
	 */
	public void selectionner(int ligne)
	{
		long id;
		synchronized (this)
		{
			// The id is read under the lock so that a concurrent charger cannot swap the lists
			// during the lookup.
			id = ids.get(ligne - 1);
		}
		// valeur holds the selected row number as text, and getValeur returns it as an integer.
		valeur = String.valueOf(ligne);
		// The read and selectionLigne run as a queued treatment on the code thread, after the
		// click handler has returned. The read comes first so the selection code sees that record
		// as current.
		WDEvenement.executer(this, "Sélection d'une ligne de " + nom, () -> {
			FichierHF.getFichier(fichierParcouru).lire(id);
			selectionLigne();
		});
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDEntier((long) parseDouble(valeur));
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		ScrollView defilement = new ScrollView(contexte);
		vueLignes = new LinearLayout(contexte);
		vueLignes.setOrientation(LinearLayout.VERTICAL);
		defilement.addView(vueLignes);
		// The rows are loaded and drawn immediately, on the thread that builds the view.
		charger();
		dessinerLignes();
		return defilement;
	}

	private synchronized void dessinerLignes()
	{
		Context contexte = vueLignes.getContext();
		float d = contexte.getResources().getDisplayMetrics().density;
		vueLignes.removeAllViews();
		for (int i = 0; i < lignes.size(); i++)
		{
			FrameLayout ligne = new FrameLayout(contexte);
			ligne.setBackgroundColor(couleur(couleurFondLigne, Color.TRANSPARENT));
			for (int a = 0; a < attributs.size(); a++)
			{
				WDChamp champ = attributs.get(a).getChampAssocie();
				// Only attributes shown by a WDLibelle get a view in the row, placed at that
				// field's rectangle and showing this row's text.
				if (champ instanceof WDLibelle)
					ligne.addView(((WDLibelle) champ).creerTexte(contexte, lignes.get(i)[a]), placer(contexte, champ.getRectangle()));
			}
			// The click listener captures a final copy of the row number. The listener is added
			// only if activerEcouteurSelection ran before this drawing.
			final int numero = i + 1;
			if (ecouteSelection)
				ligne.setOnClickListener(v -> selectionner(numero));
			// Row height is converted from dp: a hauteurLigne of 40 at density 2.0 gives 80 px.
			vueLignes.addView(ligne, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(hauteurLigne * d)));
		}
	}
}
