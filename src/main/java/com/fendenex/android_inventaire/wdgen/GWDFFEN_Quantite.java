/*
 * Presents a quantity-entry screen for the current record of the produit data file. A label and an
 * input are bound to that file's libelleproduit and qtestocks fields, alongside plus, minus and
 * validate buttons. On opening, the window copies the current produit record into its bound
 * controls. A tap on plus or minus changes the input by one, and holding either button starts a
 * system timer that calls fWD_incremente or fWD_decremente until release; the two window-global
 * timer handles are reset to zero on release. Validating writes the input back to the record,
 * saves it, refreshes the main window's product list, clears its barcode input and closes this
 * window.
 */
package com.fendenex.android_inventaire.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.api.WDVM.WDAPITimer;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

public class GWDFFEN_Quantite extends WDFenetre
{

	/**
	 * The Android activity that hosts this screen; it takes the window instance held by the
	 * project object rather than creating its own.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		protected WDFenetre getFenetre()
		{
			return GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Quantite;
		}
	}

	class GWDBTN_Moins extends WDBouton
	{
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Quantite.this.getWDFenetreThis());
			setQuid(2779404393997795793L);
			setChecksum("771257987");
			setNom("BTN_Moins");
			setType(4);
			setLibelle("-");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(181, 137);
			setTailleInitiale(80, 80);
			setPlan(0);
			setAncrage(4);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 500, 500);
			setNumTab(-1);
			setLettreAppel(0);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(false);
			setImage("D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Pict_Delete_16_5.gif?E5", 0, 1);
			setLibelleVAlign(1);
			setLibelleHAlign(2);
			setStyleLibelleRepos(0, creerPolice("Droid Sans", -9d, 0));
			setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9d, 0));
			setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9d, 0));
			setStyleCadreRepos(2, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(2, 15255216, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(2, 47102, 1644825, 0, 4, 4);
			setImageFond9Images(new int[]{ 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10", 4, 0, 1, 1);
			activerEcoute();
			terminerInitialisation();
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// A single tap subtracts exactly 1 and, like the held-down path in fWD_decremente,
			// stops at zero.
			if(mWD_SAI_Quantite.opSup(0))
			{
				mWD_SAI_Quantite.setValeur(mWD_SAI_Quantite.opMoins(1));
			}
		}

		/**
		 * Stores the handle returned by timerSys so relacheBoutonGauche can stop that exact timer;
		 * a second press before release would overwrite the handle of the first.
		 */
		public void appuiSurBoutonGauche()
		{
			super.appuiSurBoutonGauche();
			// Keeps decrementing while the button is held down
			vWD_nTimerDecremente.setValeur(WDAPITimer.timerSys(new WDChaineU("fWD_decremente"), 15));
		}

		public void relacheBoutonGauche()
		{
			super.relacheBoutonGauche();
			// Ends the timer only when a handle was stored, and zeroes it afterwards so a later
			// release without a new press does not end the same timer twice.
			if(vWD_nTimerDecremente.opDiff(0))
			{
				WDAPITimer.finTimerSys(vWD_nTimerDecremente.getInt());
				vWD_nTimerDecremente.setValeur(0);
			}
			// Moves focus to the validate button after each press-and-release, so focus does not
			// stay on the button that was just used.
			WDAPIDivers.ecranPremier(mWD_BTN_Valider);
		}

		public void activerEcoute()
		{
			activerEcouteurClic();
		}

	}

	class GWDBTN_Plus extends WDBouton
	{
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Quantite.this.getWDFenetreThis());
			setQuid(2779404393997730257L);
			setChecksum("771192451");
			setNom("BTN_Plus");
			setType(4);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(64, 137);
			setTailleInitiale(80, 80);
			setPlan(0);
			setAncrage(4);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 500, 500);
			setNumTab(-1);
			setLettreAppel(0);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("D:\\WXSpooler\\Exemples\\Android Inventaire\\plus.gif?E5", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(5);
			setStyleLibelleRepos(0, creerPolice("Droid Sans", -9d, 0));
			setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9d, 0));
			setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9d, 0));
			setStyleCadreRepos(2, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(2, 15255216, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(2, 47102, 1644825, 0, 4, 4);
			setImageFond9Images(new int[]{ 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10", 1, 0, 1, 1);
			activerEcoute();
			terminerInitialisation();
		}

		/**
		 * Unlike the minus button, a tap here has no bound and adds 1 whatever the current value.
		 */
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			mWD_SAI_Quantite.setValeur(mWD_SAI_Quantite.opPlus(1));
		}

		public void appuiSurBoutonGauche()
		{
			super.appuiSurBoutonGauche();
			// Keeps incrementing while the button is held down
			vWD_nTimerIncremente.setValeur(WDAPITimer.timerSys(new WDChaineU("fWD_incremente"), 15));
		}

		/**
		 * Mirrors the minus button's release: stop the increment timer if one was started, zero
		 * its handle, then focus the validate button.
		 */
		public void relacheBoutonGauche()
		{
			super.relacheBoutonGauche();
			if(vWD_nTimerIncremente.opDiff(0))
			{
				WDAPITimer.finTimerSys(vWD_nTimerIncremente.getInt());
				vWD_nTimerIncremente.setValeur(0);
			}
			WDAPIDivers.ecranPremier(mWD_BTN_Valider);
		}

		public void activerEcoute()
		{
			activerEcouteurClic();
		}

	}

	class GWDBTN_Valider extends WDBouton
	{
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Quantite.this.getWDFenetreThis());
			setQuid(3395365178893152751L);
			setChecksum("969341875");
			setNom("BTN_Valider");
			setType(4);
			setLibelle("Valider");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(81, 236);
			setTailleInitiale(156, 48);
			setPlan(0);
			setAncrage(4);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(5);
			setTauxAncrage(1000, 1000, 500, 500);
			setNumTab(2);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Pict_ok_16_5.gif?E5", 0, 1);
			setLibelleVAlign(1);
			setLibelleHAlign(5);
			setStyleLibelleRepos(0, creerPolice("Droid Sans", -9d, 0));
			setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9d, 0));
			setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9d, 0));
			setStyleCadreRepos(2, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(2, 15255216, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(2, 47102, 1644825, 0, 4, 4);
			setImageFond9Images(new int[]{ 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10", 4, 0, 1, 1);
			activerEcoute();
			terminerInitialisation();
		}

		/**
		 * Saves the entered quantity into the current produit record, then returns to the main
		 * window. The record must already be current, which fichierVersEcran in init relies on
		 * too.
		 */
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Copies the input into the qtestocks field of the produit file buffer; file and field
			// are looked up by name, ignoring case and accents.
			WDAPIHF.getFichierSansCasseNiAccent("produit").getRubriqueSansCasseNiAccent("qtestocks").setValeur(mWD_SAI_Quantite);
			// Writes the modified buffer over the current produit record; without this the
			// assignment above stays in memory only.
			WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("produit"));
			// Redisplays the main window's product list so the saved quantity shows there right
			// away.
			WDAPIZoneRepetee.zoneRepeteeAffiche(GWDPAndroid_Inventaire.ms_Project.getFEN_Principale().mWD_ZR_Produits);
			// Empties the main window's barcode input, ready for the next product.
			GWDPAndroid_Inventaire.ms_Project.getFEN_Principale().mWD_SAI_CodeBarres.setValeur("");
			// Closes the current window, which here is this quantity screen.
			WDAPIFenetre.ferme();
		}

		public void activerEcoute()
		{
			activerEcouteurClic();
		}

	}

	class GWDLIB_DesignationArticle extends WDLibelle
	{
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Quantite.this.getWDFenetreThis());
			setQuid(2779404393997861329L);
			setChecksum("771323067");
			setNom("LIB_DésignationArticle");
			setType(3);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU("0"));
			setLibelle("Désignation de l'article");
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(2, 7);
			setTailleInitiale(315, 42);
			setPlan(0);
			setCadrageHorizontal(1);
			setCadrageVertical(0);
			// Bound to libelleproduit, so fichierVersEcran in the window's init fills it with the
			// current product's designation.
			setLiaisonFichier("produit", "libelleproduit");
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(4);
			setTauxAncrage(1000, 1000, 500, 500);
			setEllipse(0);
			setPresenceLibelle(true);
			setStyleLibelle(16777215, -1, creerPolice("Droid Sans", -11d, 0), 3);
			setCadreExterieur(2, -1, 1644825, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		public void activerEcoute()
		{
		}

	}

	class GWDSAI_Quantite extends WDChampSaisieSimple
	{
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Quantite.this.getWDFenetreThis());
			setRectLibelle(0, 0, 203, 23);
			setRectCompPrincipal(5, 23, 198, 55);
			setQuid(2779404393997599185L);
			setChecksum("771106928");
			setNom("SAI_Quantité");
			setType(20004);
			setLibelle("Quantité inventoriée :");
			setMenuContextuelSysteme();
			setNote("");
			setTaille(0);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(58, 50);
			setTailleInitiale(203, 80);
			setValeurInitiale("");
			setPlan(0);
			setCadrageHorizontal(2);
			setMotDePasse(false);
			// The binding to qtestocks is what lets fichierVersEcran load the stored quantity
			// here; saving does not use the binding but assigns the field explicitly in the
			// validate button.
			setLiaisonFichier("produit", "qtestocks");
			setAncrage(4);
			setTypeSaisie(1);
			setMasqueSaisie(new WDChaineU("999 999"));
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 500, 500);
			setEllipse(0);
			setIndication("");
			setNumTab(1);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(""));
			setPresenceLibelle(true);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9d, 0), 2);
			setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10", new int[]{ 1, 4, 1, 4, 2, 4, 1, 4, 1 }, new int[]{ 10, 10, 10, 10 }, 5, 5);
			setStyleSaisie(0, -1, creerPolice("Droid Sans", -9d, 0));
			activerEcoute();
			terminerInitialisation();
		}

		/**
		 * Sets this input to 1 when it initialises; whether that value or the stored quantity from
		 * fichierVersEcran ends up shown depends on which init runs last.
		 */
		public void init()
		{
			super.init();
			WDContexte.getMoiMeme().setValeur(1);
		}

		public void activerEcoute()
		{
		}

	}

	public GWDLIB_DesignationArticle mWD_LIB_DesignationArticle;
	public GWDBTN_Moins mWD_BTN_Moins;
	public GWDBTN_Plus mWD_BTN_Plus;
	public GWDSAI_Quantite mWD_SAI_Quantite;
	public GWDBTN_Valider mWD_BTN_Valider;
	/**
	 * Timer handles shared by the press and release handlers of the two buttons. They start as
	 * unallocated references and become integers only in declarerGlobale, which must therefore run
	 * before any button is pressed.
	 */
	public WDObjet vWD_nTimerIncremente = WDVarNonAllouee.ref;
	public WDObjet vWD_nTimerDecremente = WDVarNonAllouee.ref;

	/**
	 * Timer callback for a held plus button, named by the string passed to timerSys; each tick
	 * adds 1 with no upper limit.
	 */
	public void fWD_incremente()
	{
		// Opens a local-procedure context, which the finally block always closes, even if the
		// assignment throws.
		initExecProcLocale("Incrémente");
		try
		{
			mWD_SAI_Quantite.setValeur(mWD_SAI_Quantite.opPlus(1));
		}
		finally
		{
			finExecProcLocale();
		}
	}

	/**
	 * Timer callback for a held minus button; each tick subtracts 1 only while the value is above
	 * zero, so from 2 it goes 1, 0 and then stays at 0.
	 */
	public void fWD_decremente()
	{
		initExecProcLocale("Décrémente");
		try
		{
			// The repeat timer stops at zero, so holding the minus button never drives the
			// quantity negative.
			if(mWD_SAI_Quantite.opSup(0))
			{
				mWD_SAI_Quantite.setValeur(mWD_SAI_Quantite.opMoins(1));
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}

	/**
	 * Allocates the two timer handles as integers and registers them as window globals under their
	 * accented names.
	 */
	public void declarerGlobale(WDObjet[] pWD_param)
	{
		super.declarerGlobale(pWD_param);
		if(pWD_param != null)
		{
			int nbParam = pWD_param.length;
		}
		vWD_nTimerIncremente = new WDEntier();
		ajouterVariableGlobale("nTimerIncrémente", vWD_nTimerIncremente);
		vWD_nTimerDecremente = new WDEntier();
		ajouterVariableGlobale("nTimerDécrémente", vWD_nTimerDecremente);
	}

	/**
	 * After base initialisation, copies the bound fields of the current produit record into the
	 * label and the quantity input.
	 */
	public void init()
	{
		super.init();
		WDAPIFenetre.fichierVersEcran();
	}
	/**
	 * Instantiates the five controls; this must happen before initialiserObjet, which dereferences
	 * every one of these fields.
	 */
	protected void creerChamps()
	{
		mWD_SAI_Quantite = new GWDSAI_Quantite();
		mWD_BTN_Plus = new GWDBTN_Plus();
		mWD_BTN_Moins = new GWDBTN_Moins();
		mWD_LIB_DesignationArticle = new GWDLIB_DesignationArticle();
		mWD_BTN_Valider = new GWDBTN_Valider();
	}
	/**
	 * Sets the window's own properties first, then initialises each control and registers it under
	 * its name. A control must be initialised before it is added.
	 */
	public void initialiserObjet()
	{
		setQuid(2779404393997402577L);
		setChecksum("776262956");
		setNom("FEN_Quantité");
		setType(1);
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(1644825);
		setPositionInitiale(0, 0);
		setTailleInitiale(320, 508);
		setTitre("Stock");
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(false);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond("", 4, 0, 1);
		activerEcoute();
		mWD_SAI_Quantite.initialiserObjet();
		ajouter("SAI_Quantité", mWD_SAI_Quantite);
		mWD_BTN_Plus.initialiserObjet();
		ajouter("BTN_Plus", mWD_BTN_Plus);
		mWD_BTN_Moins.initialiserObjet();
		ajouter("BTN_Moins", mWD_BTN_Moins);
		mWD_LIB_DesignationArticle.initialiserObjet();
		ajouter("LIB_DésignationArticle", mWD_LIB_DesignationArticle);
		mWD_BTN_Valider.initialiserObjet();
		ajouter("BTN_Valider", mWD_BTN_Valider);
		terminerInitialisation();
	}

	public void activerEcoute()
	{
	}

	/**
	 * Name of the visual template this window uses.
	 */
	public String getNomGabarit()
	{
		return "150 ActivAndroid 2" ;
	}
	/**
	 * The window opens maximised with a title bar and without system bar, automatic scrollbars or
	 * action bar.
	 */
	public boolean isMaximisee()
	{
		return true;
	}

	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	public boolean isAvecBarreSysteme()
	{
		return false;
	}

	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	public boolean isAvecActionBar()
	{
		return false;
	}


	public GWDFFEN_Quantite()
	{
	}

}
