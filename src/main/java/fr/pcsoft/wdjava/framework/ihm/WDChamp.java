package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.FichierHF;
import fr.pcsoft.wdjava.framework.hf.RubriqueHF;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.util.HashMap;
import java.util.Map;

/**
 * Élément d'interface décrit par le code généré (fenêtre ou champ) : ses propriétés, sa vue
 * Android, sa valeur, sa liaison à une rubrique et ses traitements.
 */
public abstract class WDChamp extends WDObjet
{
	/** Propriétés de conception sans effet à l'exécution sur Android (Quid, note, ancrage...). */
	protected final Map<String, Object> proprietes = new HashMap<>();
	protected WDFenetre fenetre;
	protected String nom = "";
	protected int type;
	protected String libelle = "";
	protected int x, y, largeur, hauteur;
	protected int etatInitial;
	protected boolean visible = true;
	protected boolean navigable = true;
	protected int numTab;
	protected boolean presenceLibelle = true;
	protected int couleurLibelle = -1;
	protected WDPolice policeLibelle;
	protected int cadrageHorizontal;
	protected String valeurInitiale = "";
	/**
	 * Volatile because setValeur can run off the UI thread while afficherValeur reads it on that
	 * thread.
	 */
	protected volatile String valeur = "";
	protected String liaisonFichier, liaisonRubrique;
	protected int[] rectCompPrincipal;
	/**
	 * Null until creerVue runs; read by majVue without locking.
	 */
	protected volatile View vue;
	private boolean ecouteClic, ecouteFocus;

	/** Sous-objets (attributs, champs d'une zone répétée) : initialisés par le champ qui les porte. */
	public void initialiserSousObjets()
	{
	}

	/** Description du champ : ses propriétés sont fixées par le code généré qui surcharge. */
	public void initialiserObjet()
	{
	}

	public void terminerInitialisation()
	{
		// valeur takes valeurInitiale only here, after the generated setters have run.
		valeur = valeurInitiale;
	}

	public void activerEcoute()
	{
	}

	// ---- traitements (surchargés par le code généré) ----

	public void init()
	{
	}

	public void clicSurBoutonGauche()
	{
	}

	public void appuiSurBoutonGauche()
	{
	}

	public void relacheBoutonGauche()
	{
	}

	public void sortieChamp()
	{
	}

	// ---- propriétés ----

	public void setFenetre(WDFenetre fenetre)
	{
		this.fenetre = fenetre;
	}

	public WDFenetre getFenetre()
	{
		return fenetre;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public String getNom()
	{
		return nom;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
	}

	public void setPositionInitiale(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	/** Position et taille : x, y, largeur, hauteur. */
	public int[] getRectangle()
	{
		// A new array each call; changing it leaves the field where it is.
		return new int[]{x, y, largeur, hauteur};
	}

	/** État : 0 actif, 1 grisé, 4 inactif. */
	public void setEtatInitial(int etat)
	{
		this.etatInitial = etat;
	}

	public void setVisibleInitial(boolean visible)
	{
		this.visible = visible;
	}

	public void setNavigable(boolean navigable)
	{
		this.navigable = navigable;
	}

	public void setNumTab(int numTab)
	{
		this.numTab = numTab;
	}

	public void setPresenceLibelle(boolean presence)
	{
		this.presenceLibelle = presence;
	}

	public void setCadrageHorizontal(int cadrage)
	{
		this.cadrageHorizontal = cadrage;
	}

	public void setValeurInitiale(String valeur)
	{
		this.valeurInitiale = valeur;
	}

	/** Lie le champ à une rubrique d'un fichier (FichierVersEcran, EcranVersFichier). */
	public void setLiaisonFichier(String fichier, String rubrique)
	{
		this.liaisonFichier = fichier;
		this.liaisonRubrique = rubrique;
	}

	/** La rubrique liée ; null si le champ n'est pas lié. */
	public RubriqueHF getRubriqueLiee()
	{
		FichierHF fichier = liaisonFichier != null ? FichierHF.getFichier(liaisonFichier) : null;
		// Null also when the file or field is not in the analysis, not only when the field is
		// unlinked.
		return fichier != null ? fichier.getRubrique(liaisonRubrique) : null;
	}

	public void setStyleLibelle(int couleur, WDPolice police, int cadrage)
	{
		this.couleurLibelle = couleur;
		this.policeLibelle = police;
	}

	public void setStyleLibelle(int couleur, int couleurFond, WDPolice police, int cadrage)
	{
		setStyleLibelle(couleur, police, cadrage);
		proprietes.put("couleurFondLibelle", couleurFond);
	}

	public WDPolice creerPolice(String nom, double taille, int style)
	{
		return new WDPolice(nom, taille, style);
	}

	public void setQuid(long quid)
	{
		proprietes.put("quid", quid);
	}

	public void setChecksum(String checksum)
	{
		proprietes.put("checksum", checksum);
	}

	public void setNote(String note)
	{
		proprietes.put("note", note);
	}

	public void setMenuContextuelSysteme()
	{
		proprietes.put("menuContextuel", "systeme");
	}

	public void setPlan(int plan)
	{
		proprietes.put("plan", plan);
	}

	public void setAltitude(int altitude)
	{
		proprietes.put("altitude", altitude);
	}

	public void setAncrage(int ancrage)
	{
		proprietes.put("ancrage", ancrage);
	}

	public void setTauxAncrage(int gauche, int haut, int largeur, int hauteur)
	{
		proprietes.put("tauxAncrage", new int[]{gauche, haut, largeur, hauteur});
	}

	public void setTailleMin(int largeur, int hauteur)
	{
		proprietes.put("tailleMin", new int[]{largeur, hauteur});
	}

	public void setTailleMax(int largeur, int hauteur)
	{
		proprietes.put("tailleMax", new int[]{largeur, hauteur});
	}

	public void setLettreAppel(int lettre)
	{
		proprietes.put("lettreAppel", lettre);
	}

	public void setPersistant(boolean persistant)
	{
		proprietes.put("persistant", persistant);
	}

	public void setCadreExterieur(int type, int couleurFond, int couleurBord, int epaisseur, int rayonX, int rayonY)
	{
		proprietes.put("cadreExterieur", new int[]{type, couleurFond, couleurBord, epaisseur, rayonX, rayonY});
	}

	public void setEllipse(int ellipse)
	{
		proprietes.put("ellipse", ellipse);
	}

	public void setModeAscenseur(int horizontal, int vertical)
	{
		proprietes.put("modeAscenseur", new int[]{horizontal, vertical});
	}

	/** Position et taille de la partie principale du champ (sa zone de saisie), dans le champ. */
	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
		rectCompPrincipal = new int[]{x, y, largeur, hauteur};
	}

	// ---- écouteurs ----

	public void activerEcouteurClic()
	{
		ecouteClic = true;
	}

	public void activerEcouteurFocus()
	{
		ecouteFocus = true;
	}

	// ---- valeur ----

	@Override
	public String getString()
	{
		return valeur;
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(valeur);
	}

	@Override
	public void setValeur(WDObjet v)
	{
		// Null clears the value; the view follows on the UI thread.
		valeur = v == null ? "" : v.getString();
		majVue();
	}

	@Override
	public void setValeur(String v)
	{
		setValeur(new WDChaine(v));
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		if (propriete == EWDPropriete.PROP_VALEUR)
			return getValeur();
		if (propriete == EWDPropriete.PROP_NOM)
			return new WDChaine(nom);
		return super.getProp(propriete);
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet v)
	{
		if (propriete == EWDPropriete.PROP_VALEUR)
			setValeur(v);
		else
			super.setProp(propriete, v);
	}

	@Override
	public String getNomType()
	{
		return "champ";
	}

	// ---- vue ----

	/** Crée la vue Android du champ (sur le thread de l'interface). */
	protected abstract View creerVueChamp(Context contexte);

	/** Crée la vue du champ à sa position et sa taille, avec ses écouteurs. */
	public View creerVue(Context contexte)
	{
		View v = creerVueChamp(contexte);
		v.setLayoutParams(placer(contexte, getRectangle()));
		// GONE, so a hidden field takes no space.
		v.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Only state 0 is enabled; 1 and 4 both disable the view.
		v.setEnabled(etatInitial == 0);
		// Focusable only when navigable, active, and numTab is not negative.
		v.setFocusable(navigable && numTab >= 0 && etatInitial == 0);
		// Listeners are attached only if activated before the view is built.
		if (ecouteClic)
		{
			v.setOnClickListener(vc -> WDEvenement.executer(this, "Clic sur " + nom, this::clicSurBoutonGauche));
			v.setOnTouchListener((vt, e) -> {
				if (e.getActionMasked() == MotionEvent.ACTION_DOWN)
					WDEvenement.executer(this, "Appui sur " + nom, this::appuiSurBoutonGauche);
				else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL)
					WDEvenement.executer(this, "Relâchement de " + nom, this::relacheBoutonGauche);
				// false lets the click listener still receive the tap, so a click fires after the
				// press and release events.
				return false;
			});
		}
		if (ecouteFocus)
			v.setOnFocusChangeListener((vf, focus) -> {
				// Only losing focus runs sortieChamp.
				if (!focus)
					WDEvenement.executer(this, "Sortie de " + nom, this::sortieChamp);
			});
		// Stored before the first display, so any setValeur from now on also refreshes this view.
		vue = v;
		afficherValeur(v);
		return v;
	}

	/** Vue du champ dans sa fenêtre ; null tant qu'elle n'est pas créée. */
	public View getVue()
	{
		return vue;
	}

	/** La vue qui prend le focus du champ. */
	public View getVueFocus()
	{
		return vue;
	}

	/** Affiche la valeur du champ dans la vue. */
	protected void afficherValeur(View v)
	{
	}

	/** Met la vue à jour depuis la valeur, sur le thread de l'interface. */
	protected void majVue()
	{
		// vue is read once, so the posted task uses the same view even if vue changes meanwhile.
		View v = vue;
		if (v != null)
			WDEvenement.surThreadUI(() -> afficherValeur(v));
	}

	/** Emplacement dans un FrameLayout du rectangle x, y, largeur, hauteur (en dp). */
	public static FrameLayout.LayoutParams placer(Context contexte, int[] r)
	{
		float d = contexte.getResources().getDisplayMetrics().density;
		// dp to pixels: 100 dp at density 2.0 gives 200 px.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Math.round(r[2] * d), Math.round(r[3] * d));
		lp.leftMargin = Math.round(r[0] * d);
		lp.topMargin = Math.round(r[1] * d);
		return lp;
	}

	/** Couleur du langage (0xBBGGRR, négative : par défaut) en couleur Android, ou la couleur par défaut. */
	public static int couleur(int c, int parDefaut)
	{
		// 0x0000FF gives red; 0x123456 gives Color.rgb(0x56, 0x34, 0x12). Any negative value, not
		// only -1, returns the default.
		return c < 0 ? parDefaut : Color.rgb(c & 0xff, (c >> 8) & 0xff, (c >> 16) & 0xff);
	}

	/** La ressource de l'image associée au chemin (0 si aucune). */
	protected static int getIdImage(String chemin)
	{
		// A null or empty path gives 0 without asking the project.
		return chemin == null || chemin.isEmpty() ? 0 : WDProjet.getInstance().getIdFichierAssocie(chemin);
	}
}
