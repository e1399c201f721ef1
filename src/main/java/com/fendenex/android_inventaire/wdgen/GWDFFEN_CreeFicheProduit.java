/*
 * Builds the window that creates one product record. An optional first parameter carries a product
 * code, which init copies into a barcode field the user cannot type into, while six other entry
 * fields and an image collect the rest of the product. Every entry field and the image are bound
 * by setLiaisonFichier to an item of the "produit" file, so Valider can copy the screen into the
 * record with ecranVersFichier, add it with hAjoute, refresh and reset the main window, then
 * close. Annuler closes without writing, and BTN_Photographier records a video and shows its
 * thumbnail in IMG_Photo. creerChamps must run before initialiserObjet, which dereferences every
 * control field.
 */
package com.fendenex.android_inventaire.wdgen;

/**
 * Each control is a non-static inner class, so its initialiserObjet can reach this window through
 * GWDFFEN_CreeFicheProduit.this; the control instances live in the public mWD_ fields declared
 * near the end.
 */
public class GWDFFEN_CreeFicheProduit extends fr.pcsoft.wdjava.framework.ihm.WDFenetre {

	/* 
	 * RAD 	Definitions des variables globales(s)
	 *///<gen>
	public fr.pcsoft.wdjava.framework.WDObjet vWD_gsCodeProduit = fr.pcsoft.wdjava.framework.WDVarNonAllouee.ref;
	//</gen>
	
@Override
public void declarerGlobale(fr.pcsoft.wdjava.framework.WDObjet[] pWD_param) {
	// Base declarations run first; the parameter handling below then replaces the unallocated
	// placeholder that vWD_gsCodeProduit starts with.
	super.declarerGlobale(pWD_param);
	{
		// A null parameter array counts as zero parameters, so opening the window with no
		// arguments and with an empty array take the same path.
		final int nbParam = pWD_param != null ? pWD_param.length : 0;
		// Only the first parameter is used and any further ones are ignored; the object passed in
		// is stored as is, with no conversion here.
		if (nbParam > 0) {
			// global param
			vWD_gsCodeProduit = pWD_param[0];
		} else {
			// Without a parameter the global becomes an empty Unicode string, so init still has a
			// real value to put into the barcode field.
			vWD_gsCodeProduit = new fr.pcsoft.wdjava.framework.WDChaineU("");
		}
	}
	// Registers the object chosen by the if/else under the name gsCodeProduit; coming after that
	// choice, the name refers to the parameter or the empty default, not to the placeholder.
	ajouterVariableGlobale("gsCodeProduit", vWD_gsCodeProduit);
}

@Override
public void init() {
	// Runs after the base initialisation and reads the global set by declarerGlobale, copying it
	// into SAI_CodeBarres; this is the only code in this window that writes that field, which is
	// neither navigable nor open to keyboard entry.
	super.init();
	{
		mWD_SAI_CodeBarres.setValeur(vWD_gsCodeProduit);
	}
}

/**
 * No window-level listeners; only the buttons that have click handlers register one, each in its
 * own activerEcoute.
 */
@Override
public void activerEcoute() {
}

/*
 * 	RAD 	Creation des instances des objets bases
 *///<gen>
@Override
protected void creerChamps() {
	// Creates every control object; initialiserObjet later configures and registers each one
	// through these fields, so a control left out here would cause a NullPointerException there.
	mWD_SAI_Libelle = new GWDSAI_Libelle();
	mWD_SAI_PrixHT = new GWDSAI_PrixHT();
	mWD_SAI_TauxTVA = new GWDSAI_TauxTVA();
	mWD_SAI_QteStock = new GWDSAI_QteStock();
	mWD_SAI_QteAlerte = new GWDSAI_QteAlerte();
	mWD_SAI_QteReappro = new GWDSAI_QteReappro();
	mWD_SAI_CodeBarres = new GWDSAI_CodeBarres();
	mWD_BTN_Valider = new GWDBTN_Valider();
	mWD_BTN_Annuler = new GWDBTN_Annuler();
	mWD_IMG_Photo = new GWDIMG_Photo();
	mWD_BTN_Photographier = new GWDBTN_Photographier();
}
//</gen>

/*
 *	RAD 	Declarations des reseaux des controles
 *///<gen>
class GWDSAI_Libelle extends fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple {
	/**
	 * In every control here initialiserSousObjets only delegates to the base class.
	 */
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		// Attaches the control to the enclosing window instance; every control makes this call
		// right after the super call.
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		// Only the main rectangle is set because setPresenceLibelle(false) below hides the
		// caption; the input fills the whole 285-pixel width given to setTailleInitiale.
		setRectCompPrincipal(0, 2, 285, 48);
		setQuid(2779404342452344258L);
		setChecksum("765413080");
		setNom("SAI_Libellé");
		setType(20001);
		setLibelle("Libellé :");
		setMenuContextuelSysteme();
		setNote("");
		setTaille(100);
		setNavigable(true);
		setEtatInitial(0);
		setPositionInitiale(16, 4);
		setTailleInitiale(285, 52);
		setValeurInitiale("");
		setPlan(0);
		setCadrageHorizontal(0);
		setMotDePasse(false);
		// Binds the field to item libelleproduit of file produit; this binding is what lets
		// ecranVersFichier in BTN_Valider carry the typed label into the new record.
		setLiaisonFichier("produit", "libelleproduit");
		setAncrage(8);
		setTypeSaisie(0);
		setMasqueSaisie(new fr.pcsoft.wdjava.framework.WDChaineU("0"));
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(1);
		setTauxAncrage(1000, 1000, 1000, 1000);
		setEllipse(0);
		setIndication("Libellé du produit");
		// Tab order runs 1 to 6 through Libellé, PrixHT, TauxTVA, QtéStock, QtéAlerte and
		// QtéRéappro; the barcode field and the buttons use -1 and stay out of it.
		setNumTab(1);
		setModeAscenseur(0x2, 0x2);
		setEffacementAutomatique(true);
		setFinSaisieAutomatique(false);
		setLettreAppel(65535);
		setSelectionEnAffichage(true);
		setPersistant(false);
		setClavierEnSaisie(true);
		setMasqueAffichage(new fr.pcsoft.wdjava.framework.WDChaineU(""));
		setPresenceLibelle(false);
		setStyleLibelle(0xffffff, creerPolice("Droid Sans", -9.000000, 0), 0xfffffffe);
		setCadreExterieur(1, 0xffffffff, 0x191919, 0, 4, 4);
		setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10",new int[] {1,4,1,4,2,4,1,4,1},new int [] {10,10,10,10},5,5);
		setStyleSaisie(0, 0xffffffff, creerPolice("Droid Sans", -9.000000, 0));
		// Entry fields have no handlers, so activerEcoute is empty here; terminerInitialisation
		// comes after every setter.
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void activerEcoute() {
	}
}

class GWDSAI_PrixHT extends fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple {
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		// Caption and input share the row: the caption spans 0 to 152 and the input starts at 152
		// with width 133, so 152 + 133 = 285, the width given to setTailleInitiale.
		setRectLibelle(0, 2, 152, 48);
		setRectCompPrincipal(152, 2, 133, 48);
		setQuid(2779404342452409794L);
		setChecksum("765525077");
		setNom("SAI_PrixHT");
		setType(20005);
		setLibelle("Prix unitaire HT :");
		setMenuContextuelSysteme();
		setNote("");
		setTaille(0);
		setNavigable(true);
		setEtatInitial(0);
		setPositionInitiale(16, 200);
		setTailleInitiale(285, 52);
		setValeurInitiale("");
		setPlan(0);
		setCadrageHorizontal(2);
		setMotDePasse(false);
		// Bound to item prixunitaireht; the mask string set below is passed to the framework as
		// is.
		setLiaisonFichier("produit", "prixunitaireht");
		setAncrage(0);
		setTypeSaisie(4);
		setMasqueSaisie(new fr.pcsoft.wdjava.framework.WDChaineU("MoneySystemMask$"));
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(2);
		setTauxAncrage(1000, 1000, 1000, 1000);
		setEllipse(0);
		setIndication("");
		setNumTab(2);
		setModeAscenseur(0x2, 0x2);
		setEffacementAutomatique(true);
		setFinSaisieAutomatique(false);
		setLettreAppel(65535);
		setSelectionEnAffichage(true);
		setPersistant(false);
		setClavierEnSaisie(true);
		setMasqueAffichage(new fr.pcsoft.wdjava.framework.WDChaineU(""));
		setPresenceLibelle(true);
		setStyleLibelle(0xffffff, creerPolice("Droid Sans", -9.000000, 0), 0xfffffffe);
		setCadreExterieur(1, 0xffffffff, 0x191919, 0, 4, 4);
		setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10",new int[] {1,4,1,4,2,4,1,4,1},new int [] {10,10,10,10},5,5);
		setStyleSaisie(0, 0xffffffff, creerPolice("Droid Sans", -9.000000, 0));
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void activerEcoute() {
	}
}

class GWDSAI_TauxTVA extends fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple {
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		setRectLibelle(0, 2, 152, 48);
		// A narrower row than the price: caption 152 plus input 80 gives 232, matching
		// setTailleInitiale(232, 52); the three quantity fields reuse the same split.
		setRectCompPrincipal(152, 2, 80, 48);
		setQuid(2779404342452475330L);
		setChecksum("765590613");
		setNom("SAI_TauxTVA");
		setType(20004);
		setLibelle("Taux TVA :");
		setMenuContextuelSysteme();
		setNote("");
		setTaille(0);
		setNavigable(true);
		setEtatInitial(0);
		// The numeric rows start at y 200, 244, 288, 332 and 376, 44 apart, in the same order as
		// their tab numbers.
		setPositionInitiale(16, 244);
		setTailleInitiale(232, 52);
		setValeurInitiale("");
		setPlan(0);
		setCadrageHorizontal(2);
		setMotDePasse(false);
		setLiaisonFichier("produit", "tauxtva");
		setAncrage(0);
		setTypeSaisie(1);
		setMasqueSaisie(new fr.pcsoft.wdjava.framework.WDChaineU("+99,99"));
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(3);
		setTauxAncrage(1000, 1000, 1000, 1000);
		setEllipse(0);
		setIndication("");
		setNumTab(3);
		setModeAscenseur(0x2, 0x2);
		setEffacementAutomatique(true);
		setFinSaisieAutomatique(false);
		setLettreAppel(65535);
		setSelectionEnAffichage(true);
		setPersistant(false);
		setClavierEnSaisie(true);
		setMasqueAffichage(new fr.pcsoft.wdjava.framework.WDChaineU(""));
		setPresenceLibelle(true);
		setStyleLibelle(0xffffff, creerPolice("Droid Sans", -9.000000, 0), 0xfffffffe);
		setCadreExterieur(1, 0xffffffff, 0x191919, 0, 4, 4);
		setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10",new int[] {1,4,1,4,2,4,1,4,1},new int [] {10,10,10,10},5,5);
		setStyleSaisie(0, 0xffffffff, creerPolice("Droid Sans", -9.000000, 0));
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void activerEcoute() {
	}
}

class GWDSAI_QteStock extends fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple {
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		setRectLibelle(0, 2, 152, 48);
		setRectCompPrincipal(152, 2, 80, 48);
		setQuid(2779404342452540866L);
		setChecksum("765656149");
		setNom("SAI_QtéStock");
		setType(20004);
		setLibelle("Qté stock :");
		setMenuContextuelSysteme();
		setNote("");
		setTaille(0);
		setNavigable(true);
		setEtatInitial(0);
		setPositionInitiale(16, 288);
		setTailleInitiale(232, 52);
		setValeurInitiale("");
		setPlan(0);
		setCadrageHorizontal(2);
		setMotDePasse(false);
		// Bound to item qtestocks, spelled with a final s unlike the control name;
		// ecranVersFichier depends on this exact item name.
		setLiaisonFichier("produit", "qtestocks");
		setAncrage(0);
		setTypeSaisie(1);
		setMasqueSaisie(new fr.pcsoft.wdjava.framework.WDChaineU("+999.999.999"));
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(4);
		setTauxAncrage(1000, 1000, 1000, 1000);
		setEllipse(0);
		setIndication("");
		setNumTab(4);
		setModeAscenseur(0x2, 0x2);
		setEffacementAutomatique(true);
		setFinSaisieAutomatique(false);
		setLettreAppel(65535);
		setSelectionEnAffichage(true);
		setPersistant(false);
		setClavierEnSaisie(true);
		setMasqueAffichage(new fr.pcsoft.wdjava.framework.WDChaineU(""));
		setPresenceLibelle(true);
		setStyleLibelle(0xffffff, creerPolice("Droid Sans", -9.000000, 0), 0xfffffffe);
		setCadreExterieur(1, 0xffffffff, 0x191919, 0, 4, 4);
		setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10",new int[] {1,4,1,4,2,4,1,4,1},new int [] {10,10,10,10},5,5);
		setStyleSaisie(0, 0xffffffff, creerPolice("Droid Sans", -9.000000, 0));
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void activerEcoute() {
	}
}

class GWDSAI_QteAlerte extends fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple {
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		setRectLibelle(0, 2, 152, 48);
		setRectCompPrincipal(152, 2, 80, 48);
		setQuid(2779404342452606402L);
		setChecksum("765721685");
		setNom("SAI_QtéAlerte");
		setType(20004);
		setLibelle("Qté alerte :");
		setMenuContextuelSysteme();
		setNote("");
		setTaille(0);
		setNavigable(true);
		setEtatInitial(0);
		setPositionInitiale(16, 332);
		setTailleInitiale(232, 52);
		setValeurInitiale("");
		setPlan(0);
		setCadrageHorizontal(2);
		setMotDePasse(false);
		// QtéAlerte and QtéRéappro repeat the QtéStock layout and mask; apart from their
		// identifiers they differ only in position, altitude, tab number, caption and bound item
		// (qtealerte, qtereappro).
		setLiaisonFichier("produit", "qtealerte");
		setAncrage(0);
		setTypeSaisie(1);
		setMasqueSaisie(new fr.pcsoft.wdjava.framework.WDChaineU("+999.999.999"));
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(5);
		setTauxAncrage(1000, 1000, 1000, 1000);
		setEllipse(0);
		setIndication("");
		setNumTab(5);
		setModeAscenseur(0x2, 0x2);
		setEffacementAutomatique(true);
		setFinSaisieAutomatique(false);
		setLettreAppel(65535);
		setSelectionEnAffichage(true);
		setPersistant(false);
		setClavierEnSaisie(true);
		setMasqueAffichage(new fr.pcsoft.wdjava.framework.WDChaineU(""));
		setPresenceLibelle(true);
		setStyleLibelle(0xffffff, creerPolice("Droid Sans", -9.000000, 0), 0xfffffffe);
		setCadreExterieur(1, 0xffffffff, 0x191919, 0, 4, 4);
		setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10",new int[] {1,4,1,4,2,4,1,4,1},new int [] {10,10,10,10},5,5);
		setStyleSaisie(0, 0xffffffff, creerPolice("Droid Sans", -9.000000, 0));
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void activerEcoute() {
	}
}

class GWDSAI_QteReappro extends fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple {
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		setRectLibelle(0, 2, 152, 48);
		setRectCompPrincipal(152, 2, 80, 48);
		setQuid(2779404342452671938L);
		setChecksum("765787221");
		setNom("SAI_QtéRéappro");
		setType(20004);
		setLibelle("Qté réappro. :");
		setMenuContextuelSysteme();
		setNote("");
		setTaille(0);
		setNavigable(true);
		setEtatInitial(0);
		setPositionInitiale(16, 376);
		setTailleInitiale(232, 52);
		setValeurInitiale("");
		setPlan(0);
		setCadrageHorizontal(2);
		setMotDePasse(false);
		setLiaisonFichier("produit", "qtereappro");
		setAncrage(0);
		setTypeSaisie(1);
		setMasqueSaisie(new fr.pcsoft.wdjava.framework.WDChaineU("+999.999.999"));
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(6);
		setTauxAncrage(1000, 1000, 1000, 1000);
		setEllipse(0);
		setIndication("");
		setNumTab(6);
		setModeAscenseur(0x2, 0x2);
		setEffacementAutomatique(true);
		setFinSaisieAutomatique(false);
		setLettreAppel(65535);
		setSelectionEnAffichage(true);
		setPersistant(false);
		setClavierEnSaisie(true);
		setMasqueAffichage(new fr.pcsoft.wdjava.framework.WDChaineU(""));
		setPresenceLibelle(true);
		setStyleLibelle(0xffffff, creerPolice("Droid Sans", -9.000000, 0), 0xfffffffe);
		setCadreExterieur(1, 0xffffffff, 0x191919, 0, 4, 4);
		setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10",new int[] {1,4,1,4,2,4,1,4,1},new int [] {10,10,10,10},5,5);
		setStyleSaisie(0, 0xffffffff, creerPolice("Droid Sans", -9.000000, 0));
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void activerEcoute() {
	}
}

class GWDSAI_CodeBarres extends fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple {
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		// Like SAI_Libellé this field hides its caption and spans the full 285 pixels, sitting at
		// y 156 between the photo row, which ends at 58 + 96 = 154, and the price row at 200.
		setRectCompPrincipal(0, 2, 285, 48);
		setQuid(2779404342452737474L);
		setChecksum("765852757");
		setNom("SAI_CodeBarres");
		setType(20004);
		setLibelle("");
		setMenuContextuelSysteme();
		setNote("");
		setTaille(0);
		// Not navigable, out of the tab order and with setClavierEnSaisie(false), so its value
		// comes from the window parameter copied in init rather than from typing.
		setNavigable(false);
		setEtatInitial(1);
		setPositionInitiale(16, 156);
		setTailleInitiale(285, 52);
		setValeurInitiale("");
		setPlan(0);
		setCadrageHorizontal(2);
		setMotDePasse(false);
		// Bound to item codebarre, so the code received as parameter is written into the new
		// record by ecranVersFichier along with the typed fields.
		setLiaisonFichier("produit", "codebarre");
		setAncrage(8);
		setTypeSaisie(1);
		setMasqueSaisie(new fr.pcsoft.wdjava.framework.WDChaineU("9999999999999"));
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(7);
		setTauxAncrage(1000, 1000, 1000, 1000);
		setEllipse(0);
		setIndication("Code-barres");
		setNumTab(-1);
		setModeAscenseur(0x2, 0x2);
		setEffacementAutomatique(true);
		setFinSaisieAutomatique(false);
		setLettreAppel(65535);
		setSelectionEnAffichage(true);
		setPersistant(false);
		setClavierEnSaisie(false);
		setMasqueAffichage(new fr.pcsoft.wdjava.framework.WDChaineU(""));
		setPresenceLibelle(false);
		setStyleLibelle(0xffffff, creerPolice("Droid Sans", -9.000000, 0), 0xfffffffe);
		setCadreExterieur(1, 0xffffffff, 0x191919, 0, 4, 4);
		setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10",new int[] {1,4,1,4,2,4,1,4,1},new int [] {10,10,10,10},5,5);
		setStyleSaisie(0, 0xffffffff, creerPolice("Droid Sans", -9.000000, 0));
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void activerEcoute() {
	}
}

class GWDBTN_Valider extends fr.pcsoft.wdjava.framework.ihm.WDBouton {
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		setQuid(2779404342452803010L);
		setChecksum("765872744");
		setNom("BTN_Valider");
		setType(4);
		setLibelle("Valider");
		setMenuContextuelSysteme();
		setNote("");
		setNavigable(false);
		setEtatInitial(0);
		// Valider at x 16 and Annuler at x 164, each 140 wide, leave an 8-pixel gap (16 + 140 =
		// 156) and end at 304, inside the 320-pixel window; 437 + 48 = 485 stays within the height
		// of 508.
		setPositionInitiale(16, 437);
		setTailleInitiale(140, 48);
		setPlan(0);
		setAncrage(5);
		setImageEtat(5);
		setImageFondEtat(5);
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(8);
		setTauxAncrage(1000, 1000, 500, 1000);
		setNumTab(-1);
		setLettreAppel(65535);
		setTypeBouton(0);
		setTypeActionPredefinie(0);
		setBoutonOnOff(false);
		setPresenceLibelle(true);
		setImage("D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Pict_ok_16_5.gif?E5", 0, 1);
		setLibelleVAlign(1);
		setLibelleHAlign(5);
		setStyleLibelleRepos(0, creerPolice("Droid Sans", -9.000000, 0));
		setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9.000000, 0));
		setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9.000000, 0));
		setStyleCadreRepos(2, 0xcecece,0x191919,0, 4, 4);
		setStyleCadreSurvol(2, 0xe8c6b0,0x191919,0, 4, 4);
		setStyleCadreEnfonce(2, 0xb7fe,0x191919,0, 4, 4);
		setImageFond9Images(new int[] {1,4,1,2,2,2,1,4,1},10,10,6,9);
		setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10", 4, 0, 1, 1);
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void clicSurBoutonGauche() {
		// The base click handling runs before the product is saved.
		super.clicSurBoutonGauche();
		// Copies each bound control's value into the matching item of its linked file; it must
		// precede hAjoute, otherwise the added record would not hold what was entered.
		fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre.ecranVersFichier();
		{
		// Ajoute le produit puis rafraichit la liste de la fenetre principale
		fr.pcsoft.wdjava.api.WDHF.WDAPIHF.hAjoute(fr.pcsoft.wdjava.api.WDHF.WDAPIHF.getFichierSansCasseNiAccent("produit"));
		// Reaches the main window through the project singleton and redisplays ZR_Produits so the
		// record just added appears in the list.
		fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee.zoneRepeteeAffiche(GWDPAndroid_Inventaire.ms_Project.getFEN_Principale().mWD_ZR_Produits);
		// Empties the main window's own barcode field, a different control from this window's
		// SAI_CodeBarres.
		GWDPAndroid_Inventaire.ms_Project.getFEN_Principale().mWD_SAI_CodeBarres.setValeur("");
		// Puts focus on the main window's scanner button.
		fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers.donneFocus(GWDPAndroid_Inventaire.ms_Project.getFEN_Principale().mWD_BTN_Scanner);
		// Closing comes last, after every update to the main window has been made.
		fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre.ferme();
		}
	}

	@Override
	public void activerEcoute() {
		// Registering the click listener is what links clicSurBoutonGauche to taps; Valider,
		// Annuler and Photographier do it, while the other controls leave activerEcoute empty.
		activerEcouteurClic();
	}
}

class GWDBTN_Annuler extends fr.pcsoft.wdjava.framework.ihm.WDBouton {
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		setQuid(2779404342452868546L);
		setChecksum("765938280");
		setNom("BTN_Annuler");
		setType(4);
		setLibelle("Annuler");
		setMenuContextuelSysteme();
		setNote("");
		setNavigable(false);
		setEtatInitial(0);
		setPositionInitiale(164, 437);
		setTailleInitiale(140, 48);
		setPlan(0);
		setAncrage(5);
		setImageEtat(5);
		setImageFondEtat(5);
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(9);
		setTauxAncrage(1000, 1000, 500, 1000);
		setNumTab(-1);
		setLettreAppel(65535);
		setTypeBouton(2);
		setTypeActionPredefinie(0);
		setBoutonOnOff(false);
		setPresenceLibelle(true);
		setImage("D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Pict_Cancel_16_5.gif?E5", 0, 1);
		setLibelleVAlign(1);
		setLibelleHAlign(5);
		setStyleLibelleRepos(0, creerPolice("Droid Sans", -9.000000, 0));
		setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9.000000, 0));
		setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9.000000, 0));
		setStyleCadreRepos(2, 0xcecece,0x191919,0, 4, 4);
		setStyleCadreSurvol(2, 0xe8c6b0,0x191919,0, 4, 4);
		setStyleCadreEnfonce(2, 0xb7fe,0x191919,0, 4, 4);
		setImageFond9Images(new int[] {1,4,1,2,2,2,1,4,1},10,10,6,9);
		setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10", 4, 0, 1, 1);
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void clicSurBoutonGauche() {
		super.clicSurBoutonGauche();
		// Closes without ecranVersFichier or hAjoute, so nothing is written to produit and the
		// main window is left as it was.
		fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre.ferme();
	}

	@Override
	public void activerEcoute() {
		activerEcouteurClic();
	}
}

class GWDIMG_Photo extends fr.pcsoft.wdjava.framework.ihm.WDImage {
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		setQuid(3437327773730035884L);
		setChecksum("829898322");
		setNom("IMG_Photo");
		setType(30001);
		setLibelle("Photo");
		setMenuContextuelSysteme();
		setNote("");
		setEtatInitial(0);
		setPositionInitiale(22, 58);
		setTailleInitiale(102, 96);
		setValeurInitiale("D:\\WXSpooler\\Exemples\\Android Inventaire\\Image_Défaut.gif");
		setPlan(0);
		// Bound to item photo; once BTN_Photographier sets the thumbnail path as the value,
		// ecranVersFichier stores that path in the record, and until then the value is the default
		// image given to setValeurInitiale.
		setLiaisonFichier("produit", "photo");
		setAncrage(0);
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(10);
		setTauxAncrage(1000, 1000, 500, 1000);
		setTransparence(1);
		setParamImage(10, 0, true, 100);
		setZoneClicage(true);
		setPCodeMultitouch(false);
		setSymetrie(0);
		setPresenceLibelle(false);
		setStyleLibelle(0xffffff, creerPolice("Droid Sans", -9.000000, 0), 0);
		setCadreExterieur(2, 0xffffffff, 0xc0c0c0, 0, 4, 4);
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void activerEcoute() {
	}
}

class GWDBTN_Photographier extends fr.pcsoft.wdjava.framework.ihm.WDBouton {
	@Override
	public void initialiserSousObjets() {
		super.initialiserSousObjets();
	}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(GWDFFEN_CreeFicheProduit.this.getWDFenetreThis());
		setQuid(3437327773730298043L);
		setChecksum("830158657");
		setNom("BTN_Photographier");
		setType(4);
		setLibelle("");
		setMenuContextuelSysteme();
		setNote("");
		setNavigable(false);
		setEtatInitial(0);
		// Placed at x 129, just right of IMG_Photo, which spans x 22 to 124 (22 + 102).
		setPositionInitiale(129, 57);
		setTailleInitiale(54, 48);
		setPlan(0);
		setAncrage(0);
		setImageEtat(5);
		setImageFondEtat(5);
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(11);
		setTauxAncrage(1000, 1000, 1000, 1000);
		setNumTab(-1);
		setLettreAppel(65535);
		setTypeBouton(2);
		setTypeActionPredefinie(0);
		setBoutonOnOff(false);
		setPresenceLibelle(false);
		setImage("D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Pict_Print_16_5.gif?E5", 0, 1);
		setLibelleVAlign(1);
		setLibelleHAlign(2);
		setStyleLibelleRepos(0, creerPolice("Droid Sans", -9.000000, 0));
		setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9.000000, 0));
		setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9.000000, 0));
		setStyleCadreRepos(2, 0xcecece,0x191919,0, 4, 4);
		setStyleCadreSurvol(2, 0xe8c6b0,0x191919,0, 4, 4);
		setStyleCadreEnfonce(2, 0xb7fe,0x191919,0, 4, 4);
		setImageFond9Images(new int[] {1,4,1,2,2,2,1,4,1},10,10,6,9);
		setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Btn_Brw.png?E5_3NP_9_6_10_10", 4, 0, 1, 1);
		activerEcoute();
		terminerInitialisation();
	}

	@Override
	public void clicSurBoutonGauche() {
		// Runs after the base click handling; both strings start empty and live only for this
		// click.
		super.clicSurBoutonGauche();
		{
		fr.pcsoft.wdjava.framework.WDObjet vWD_sVideo = new fr.pcsoft.wdjava.framework.WDChaineU();
		fr.pcsoft.wdjava.framework.WDObjet vWD_sMiniature = new fr.pcsoft.wdjava.framework.WDChaineU();
		// Launches the camera application with option 2; the returned string is used below as the
		// path of a recorded video, so despite the button name the flow records a video and keeps
		// only its thumbnail.
		vWD_sVideo.setValeur(fr.pcsoft.wdjava.api.WDOBJ.WDAPICamera.videoLanceAppli(2));
		// ErreurDetectee reflects the camera call just made; on error nothing else happens and
		// IMG_Photo keeps its previous value.
		if (!fr.pcsoft.wdjava.framework.WDObjet.ErreurDetectee.getBoolean()) {
			// Keeps the disk, directory and file name parts of the video path, dropping the
			// extension, then appends _thumb.jpg, so /storage/clip.mp4 becomes
			// /storage/clip_thumb.jpg next to the video.
			vWD_sMiniature.setValeur(fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier.fExtraitChemin(vWD_sVideo.getString(), fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier.DISQUE + fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier.REPERTOIRE + fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier.FICHIER).opPlus("_thumb.jpg"));
			// Writes a thumbnail of the video to that path; it has to exist before IMG_Photo is
			// pointed at it on the next line.
			fr.pcsoft.wdjava.api.WDOBJ.WDAPICamera.videoGenereMiniature(vWD_sVideo.getString(), vWD_sMiniature.getString());
			// Shows the thumbnail; because IMG_Photo is bound to item photo, this path is what
			// Valider saves for the product.
			mWD_IMG_Photo.setValeur(vWD_sMiniature);
		}
		}
	}

	@Override
	public void activerEcoute() {
		activerEcouteurClic();
	}
}

/**
 * Static, so it has no enclosing window instance; it returns the window held in the project
 * singleton's mWD_FEN_CreeFicheProduit field instead.
 */
public static class WDActiviteFenetre extends fr.pcsoft.wdjava.framework.ihm.activite.WDActivite {
	@Override
	protected fr.pcsoft.wdjava.framework.ihm.WDFenetre getFenetre() {
		return GWDPAndroid_Inventaire.ms_Project.mWD_FEN_CreeFicheProduit;
	}
}

	/**
	 * Null until creerChamps fills them; initialiserObjet and the click handlers reach each
	 * control through these fields.
	 */
	public GWDSAI_Libelle mWD_SAI_Libelle;
	public GWDSAI_PrixHT mWD_SAI_PrixHT;
	public GWDSAI_TauxTVA mWD_SAI_TauxTVA;
	public GWDSAI_QteStock mWD_SAI_QteStock;
	public GWDSAI_QteAlerte mWD_SAI_QteAlerte;
	public GWDSAI_QteReappro mWD_SAI_QteReappro;
	public GWDSAI_CodeBarres mWD_SAI_CodeBarres;
	public GWDBTN_Valider mWD_BTN_Valider;
	public GWDBTN_Annuler mWD_BTN_Annuler;
	public GWDIMG_Photo mWD_IMG_Photo;
	public GWDBTN_Photographier mWD_BTN_Photographier;
//</gen>

@Override
public void initialiserObjet() {
	// Sets the window's own properties first, then for each control calls its initialiserObjet and
	// registers it with ajouter under the same name that control passes to setNom, accented
	// spellings included.
	setQuid(2779404342452213186L);
	setChecksum("770681105");
	setNom("FEN_CreeFicheProduit");
	setType(1);
	setMenuContextuelSysteme();
	setNote("");
	setCouleur(0);
	setCouleurFond(0x191919);
	setPositionInitiale(0, 0);
	// 320 by 508; the lowest controls, the two buttons at y 437 with height 48, end at 485.
	setTailleInitiale(320, 508);
	setTitre("Nouveau Produit");
	setTailleMin(-1, -1);
	setTailleMax(20000, 20000);
	setVisibleInitial(true);
	setPersistant(true);
	setGFI(true);
	setAnimationFenetre(0);
	setImageFond("", 4, 0, 1);
	activerEcoute();
	// Controls are initialised and added in the order of their altitudes, 1 to 11.
	mWD_SAI_Libelle.initialiserObjet();
	ajouter("SAI_Libellé", mWD_SAI_Libelle);
	mWD_SAI_PrixHT.initialiserObjet();
	ajouter("SAI_PrixHT", mWD_SAI_PrixHT);
	mWD_SAI_TauxTVA.initialiserObjet();
	ajouter("SAI_TauxTVA", mWD_SAI_TauxTVA);
	mWD_SAI_QteStock.initialiserObjet();
	ajouter("SAI_QtéStock", mWD_SAI_QteStock);
	mWD_SAI_QteAlerte.initialiserObjet();
	ajouter("SAI_QtéAlerte", mWD_SAI_QteAlerte);
	mWD_SAI_QteReappro.initialiserObjet();
	ajouter("SAI_QtéRéappro", mWD_SAI_QteReappro);
	mWD_SAI_CodeBarres.initialiserObjet();
	ajouter("SAI_CodeBarres", mWD_SAI_CodeBarres);
	mWD_BTN_Valider.initialiserObjet();
	ajouter("BTN_Valider", mWD_BTN_Valider);
	mWD_BTN_Annuler.initialiserObjet();
	ajouter("BTN_Annuler", mWD_BTN_Annuler);
	mWD_IMG_Photo.initialiserObjet();
	ajouter("IMG_Photo", mWD_IMG_Photo);
	mWD_BTN_Photographier.initialiserObjet();
	ajouter("BTN_Photographier", mWD_BTN_Photographier);
	// Finishes the window only after all eleven controls are added.
	terminerInitialisation();
}

	/**
	 * Fixed answers to the framework's window-style queries: maximised, with title bar and
	 * automatic scrolling, without system bar or action bar.
	 */
	@Override
	public boolean isMaximisee() {
		return true;
	}

	@Override
	public boolean isAvecBarreDeTitre() {
		return true;
	}

	@Override
	public boolean isAvecBarreSysteme() {
		return false;
	}

	@Override
	public boolean isAvecAscenseurAuto() {
		return true;
	}

	@Override
	public boolean isAvecActionBar() {
		return false;
	}

	@Override
	public String getNomGabarit() {
		// Name of the template applied to this window, returned as a constant string.
		return "150 ActivAndroid 2";
	}

}
