/*
 * Main window of an inventory app: the user types or scans a product barcode, and the code is
 * looked up in a looper bound to the produit file. The scanner button writes the captured code
 * into the entry field and then runs the search button's click code. That click code, and leaving
 * the entry field, both call fWD_inventorier when the field's value compares different from 0.
 * fWD_inventorier opens the quantity child window when the code is in the looper, or asks whether
 * to open the product creation window for it. Selecting a looper row also opens the quantity
 * window. creerChamps must construct the four controls before initialiserObjet configures and
 * registers them.
 */
package com.fendenex.android_inventaire.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPICodeBarres;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.WDZoneRepeteeFichierAccesDirect;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;
import fr.pcsoft.wdjava.framework.media.WDCodeBarres;
import fr.pcsoft.wdjava.framework.poo.WDInstance;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Window class whose inner control classes reach the enclosing instance through
 * GWDFFEN_Principale.this, so they can only be created from a window instance, as creerChamps
 * does.
 */
public class GWDFFEN_Principale extends WDFenetre
{
	/**
	 * Barcode entry field; its exit handler is one of three paths that start a lookup, the others
	 * being the search button and the scanner.
	 */
	class GWDSAI_CodeBarres extends WDChampSaisieSimple
	{
		public GWDSAI_CodeBarres() {}


		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			// Attaches the field to the enclosing window instance; the other controls in this file
			// do the same in their own initialiserObjet.
			setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
			setRectCompPrincipal(0,2,256,48);
			setQuid(2779404363930855871L);
			setChecksum("769134679");
			setNom("SAI_CodeBarres");
			setType(20004);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setTaille(0);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(8,58);
			setTailleInitiale(256,52);
			setValeurInitiale("");
			setPlan(0);
			setCadrageHorizontal(2);
			setMotDePasse(false);
			setAncrage(8);
			setTypeSaisie(1);
			// The 13-character mask is the same one used by the LIB_Code label that shows the code
			// in each looper row.
			setMasqueSaisie(new WDChaineU("9999999999999"));
			setTailleMin(0,0);
			setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000,1000,1000,1000);
			setEllipse(0);
			setIndication("Saisissez le code-barres");
			setNumTab(2);
			setModeAscenseur(2,2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(true);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(""));
			setPresenceLibelle(true);
			setStyleLibelle(0xffffff,creerPolice("Droid Sans", -9, 0),-2);
			setCadreExterieur(1,-1,0x191919,0,4,4);
			setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10", new int[]{1,4,1,4,2,4,1,4,1}, new int[]{10,10,10,10}, 5, 5);
			setStyleSaisie(0,-1,creerPolice("Droid Sans", -9, 0));
			// The override below enables only the focus listener, the counterpart of the
			// sortieChamp handler this field defines; terminerInitialisation comes last in every
			// initialiserObjet here.
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurFocus();
		}

		/**
		 * Runs when focus leaves the field, so typing a code and moving away starts a lookup
		 * without a press on the search button.
		 */
		@Override
		public void sortieChamp()
		{
			super.sortieChamp();
			// A value that compares equal to 0 leaves the field silently, with no message, unlike
			// the search button's error path.
			if(WDContexte.getMoiMeme().opDiff(0))
			{
				fWD_inventorier(WDContexte.getMoiMeme());
			}
		}

	}

	/**
	 * Search button; its click code is also run directly by the scanner button after a successful
	 * capture.
	 */
	class GWDBTN_Rechercher extends WDBouton
	{
		public GWDBTN_Rechercher() {}


		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
			setQuid(3395016775869805563L);
			setChecksum("1397997792");
			setNom("BTN_Rechercher");
			setType(4);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(266,61);
			setTailleInitiale(46,48);
			setPlan(0);
			setAncrage(4);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0,0);
			setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000,1000,1000,1000);
			setNumTab(3);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Pict_Search_16_5.gif?E5",0,2);
			setLibelleVAlign(1);
			setLibelleHAlign(5);
			setStyleLibelleRepos(0,creerPolice("Droid Sans", -9, 0));
			setStyleLibelleSurvol(0,creerPolice("Droid Sans", -9, 0));
			setStyleLibelleEnfonce(0,creerPolice("Droid Sans", -9, 0));
			setStyleCadreRepos(2,0xcecece,0x191919,0,4,4);
			setStyleCadreSurvol(2,0xe8c6b0,0x191919,0,4,4);
			setStyleCadreEnfonce(2,0xb7fe,0x191919,0,4,4);
			setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1}, 10,10,6,9);
			setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10",4,0,1,1);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

		/**
		 * Uses the same test as the field exit, but on failure it shows an error and sends input
		 * back to the field.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			if(mWD_SAI_CodeBarres.opDiff(0))
			{
				fWD_inventorier(mWD_SAI_CodeBarres);
			}
			else
			{
				WDAPIDialogue.erreur("Veuillez saisir un code produit.");
				// repriseSaisie returns the input focus to the barcode field, so the user can
				// retype at once.
				WDAPIDivers.repriseSaisie(mWD_SAI_CodeBarres);
			}
		}

	}

	/**
	 * Looper filled from the produit file; three attributes tie the codebarre, libelleproduit and
	 * qtestocks items to the value property of three labels, and two more labels are fixed
	 * captions.
	 */
	class GWDZR_Produits extends WDZoneRepeteeFichierAccesDirect
	{
		/**
		 * All eight sub-objects are constructed here, before initialiserSousObjets runs, because
		 * each attribute's initialiserObjet passes an mWD_LIB_* label to setChampAssocie. At that
		 * point the labels exist but are not yet configured.
		 */
		public GWDZR_Produits() 
		{
			mWD_ATT_Code = new GWDATT_Code();
			mWD_ATT_Libelle = new GWDATT_Libelle();
			mWD_ATT_Quantite = new GWDATT_Quantite();
			mWD_LIB_Code = new GWDLIB_Code();
			mWD_LIB_Libelle = new GWDLIB_Libelle();
			mWD_LIB_Qte = new GWDLIB_Qte();
			mWD_LIB_Code1 = new GWDLIB_Code1();
			mWD_LIB_Qte1 = new GWDLIB_Qte1();
		}

		/**
		 * Attribute fWD_inventorier searches with zoneRepeteeCherche; its values come from the
		 * codebarre item.
		 */
		class GWDATT_Code extends WDAttributZR
		{
			public GWDATT_Code() {}


			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Code");
				setLiaisonFichier("produit","codebarre");
				setChampAssocie(mWD_LIB_Code);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				// Calls the looper's activerEcoute, which enables the selection listener, rather
				// than any listener of the attribute; each of the three attributes does this once.
				GWDZR_Produits.this.activerEcoute();
				terminerInitialisation();
			}

		}

		class GWDATT_Libelle extends WDAttributZR
		{
			public GWDATT_Libelle() {}


			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Libell\u00e9");
				// Binds the product label text item; the looper shows it through LIB_Libellé.
				setLiaisonFichier("produit","libelleproduit");
				setChampAssocie(mWD_LIB_Libelle);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Produits.this.activerEcoute();
				terminerInitialisation();
			}

		}

		class GWDATT_Quantite extends WDAttributZR
		{
			public GWDATT_Quantite() {}


			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Quantit\u00e9");
				// Binds the stock quantity item, shown through LIB_Qté with the "999 999" mask.
				setLiaisonFichier("produit","qtestocks");
				setChampAssocie(mWD_LIB_Qte);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Produits.this.activerEcoute();
				terminerInitialisation();
			}

		}

		/**
		 * Per-row label showing the product code; it carries the same file binding as ATT_Code.
		 */
		class GWDLIB_Code extends WDLibelle
		{
			public GWDLIB_Code() {}


			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
				setQuid(3395019919810125959L);
				setChecksum("1422257792");
				setNom("LIB_Code");
				setType(3);
				setTypeSaisie(1);
				setMasqueSaisie(new WDChaineU("9999999999999"));
				setLibelle("317121080686");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(50,26);
				setTailleInitiale(137,22);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setLiaisonFichier("produit","codebarre");
				setAncrage(0);
				setTailleMin(0,0);
				setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(0xffffff,-1,creerPolice("Droid Sans", -9, 0),3);
				setCadreExterieur(1,-1,0x191919,0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{
			}

		}

		/**
		 * Per-row label showing the product text on the row's top line, spanning almost the full
		 * 320-wide row.
		 */
		class GWDLIB_Libelle extends WDLibelle
		{
			public GWDLIB_Libelle() {}


			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
				setQuid(3395020005709753710L);
				setChecksum("1422539643");
				setNom("LIB_Libell\u00e9");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU("0"));
				setLibelle("Philips LX-7100 SA");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(2,2);
				setTailleInitiale(310,22);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setLiaisonFichier("produit","libelleproduit");
				setAncrage(8);
				setTailleMin(0,0);
				setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(0xe0e0e0,-1,creerPolice("Droid Sans", -9, 0),3);
				setCadreExterieur(1,-1,0x191919,0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{
			}

		}

		/**
		 * Per-row label showing the stock quantity, right-aligned at the end of the second line.
		 */
		class GWDLIB_Qte extends WDLibelle
		{
			public GWDLIB_Qte() {}


			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
				setQuid(3395020040069761835L);
				setChecksum("1422809408");
				setNom("LIB_Qt\u00e9");
				setType(3);
				setTypeSaisie(1);
				setMasqueSaisie(new WDChaineU("999 999"));
				setLibelle("2");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(250,26);
				setTailleInitiale(63,22);
				setPlan(0);
				setCadrageHorizontal(2);
				setCadrageVertical(0);
				setLiaisonFichier("produit","qtestocks");
				setAncrage(4);
				setTailleMin(0,0);
				setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(3);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(0xffffff,-1,creerPolice("Droid Sans", -9, 0),3);
				setCadreExterieur(1,-1,0x191919,0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{
			}

		}

		/**
		 * Fixed caption "Code :" placed just left of LIB_Code; unlike the three data labels it has
		 * no file binding.
		 */
		class GWDLIB_Code1 extends WDLibelle
		{
			public GWDLIB_Code1() {}


			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
				setQuid(3395356442854696772L);
				setChecksum("894363470");
				setNom("LIB_Code1");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU("0"));
				setLibelle("Code :");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(2,28);
				setTailleInitiale(49,20);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setAncrage(0);
				setTailleMin(0,0);
				setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(4);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(0xffffff,-1,creerPolice("Droid Sans", -9, 0),3);
				setCadreExterieur(1,-1,0x191919,0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{
			}

		}

		/**
		 * Fixed caption placed before LIB_Qté; its font size is -8, while every other control in
		 * this file uses -9.
		 */
		class GWDLIB_Qte1 extends WDLibelle
		{
			public GWDLIB_Qte1() {}


			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
				setQuid(3395356563114136727L);
				setChecksum("894719165");
				setNom("LIB_Qt\u00e91");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU("0"));
				setLibelle("Qt\u00e9 :");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(214,28);
				setTailleInitiale(37,20);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setAncrage(4);
				setTailleMin(0,0);
				setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(5);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(0xffffff,-1,creerPolice("Droid Sans", -8, 0),3);
				setCadreExterieur(1,-1,0x191919,0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{
			}

		}

		/**
		 * Public so that fWD_inventorier can pass mWD_ATT_Code to zoneRepeteeCherche.
		 */
		public GWDATT_Code mWD_ATT_Code;
		public GWDATT_Libelle mWD_ATT_Libelle;
		public GWDATT_Quantite mWD_ATT_Quantite;
		public GWDLIB_Code mWD_LIB_Code;
		public GWDLIB_Libelle mWD_LIB_Libelle;
		public GWDLIB_Qte mWD_LIB_Qte;
		public GWDLIB_Code1 mWD_LIB_Code1;
		public GWDLIB_Qte1 mWD_LIB_Qte1;

		/**
		 * Initializes and registers the attributes before the labels, then calls creerAttributAuto
		 * last. The looper's initialiserObjet calls this after its own settings and before
		 * terminerInitialisation.
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			mWD_ATT_Code.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Code);
			mWD_ATT_Libelle.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Libelle);
			mWD_ATT_Quantite.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Quantite);
			mWD_LIB_Code.initialiserObjet();
			ajouterChamp("LIB_Code",mWD_LIB_Code);
			mWD_LIB_Libelle.initialiserObjet();
			ajouterChamp("LIB_Libell\u00e9",mWD_LIB_Libelle);
			mWD_LIB_Qte.initialiserObjet();
			ajouterChamp("LIB_Qt\u00e9",mWD_LIB_Qte);
			mWD_LIB_Code1.initialiserObjet();
			ajouterChamp("LIB_Code1",mWD_LIB_Code1);
			mWD_LIB_Qte1.initialiserObjet();
			ajouterChamp("LIB_Qt\u00e91",mWD_LIB_Qte1);
			creerAttributAuto();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
			setRectCompPrincipal(0,0,320,56);
			setQuid(3395019773779827521L);
			setChecksum("1420859696");
			setNom("ZR_Produits");
			setType(30);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(0,126);
			setTailleInitiale(320,357);
			setValeurInitiale("");
			setPlan(0);
			setAncrage(10);
			// Names the produit file and its codebarre item as the fill source; both strings match
			// the names fWD_inventorier passes to hLitRecherchePremier.
			setSourceRemplissage("produit","codebarre","",true,"",false);
			setTailleMin(0,0);
			setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000,1000,1000,1000);
			setNumTab(-1);
			setModeAscenseur(2,1);
			setModeSelection(3);
			setSaisieEnCascade(true);
			setLettreAppel(65535);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			// The 315x56 display size fits the six labels laid out above, whose positions stay
			// within a 320x56 row.
			setParamAffichage(0,1,315,56);
			setBtnEnrouleDeroule(true);
			setPresenceLibelle(false);
			setStyleLibelle(0xffffff,creerPolice("Droid Sans", -9, 0),0);
			setCadreExterieur(2,-1,0x191919,0,4,4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Select.gif?E5_3NP_4_4_4_4", new int[]{1,4,1,2,2,2,1,4,1}, new int[]{4,4,4,4}, 1, 5);
			setStyleSeparateurVerticaux(true,0x191919);
			setStyleSeparateurHorizontaux(3,0xffffff);
			setCouleurCellule(0x191919,0x191919,0,0xb7fe);
			setDessinerLigneVide(false);
			activerEcoute();
			// Sub-objects are initialized here, after the looper's own properties, and not through
			// initialiserSousObjets being called by the window.
			initialiserSousObjets();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurSelection();
		}

		/**
		 * Selecting any row opens the quantity window as a child, through the same ms_Project
		 * instance fWD_inventorier uses; no file read is made in this handler before opening.
		 */
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			WDAPIFenetre.ouvreFille(GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Quantite);
		}

	}

	/**
	 * Control references, assigned in creerChamps and configured in initialiserObjet; the inner
	 * classes read mWD_SAI_CodeBarres and mWD_BTN_Rechercher from here.
	 */
	public GWDSAI_CodeBarres mWD_SAI_CodeBarres;
	public GWDBTN_Rechercher mWD_BTN_Rechercher;
	public GWDZR_Produits mWD_ZR_Produits;
	public GWDBTN_Scanner mWD_BTN_Scanner;
	/**
	 * Scanner button, first in tab order (setNumTab(1)), ahead of the field (2) and the search
	 * button (3).
	 */
	class GWDBTN_Scanner extends WDBouton
	{
		public GWDBTN_Scanner() {}


		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
			setQuid(3395294951731802438L);
			setChecksum("818232107");
			setNom("BTN_Scanner");
			setType(4);
			setLibelle("Scanner le code-barres");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(8,6);
			setTailleInitiale(304,48);
			setPlan(0);
			setAncrage(8);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0,0);
			setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(4);
			setTauxAncrage(1000,1000,1000,1000);
			setNumTab(1);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("",0,2);
			setLibelleVAlign(1);
			setLibelleHAlign(1);
			setStyleLibelleRepos(0,creerPolice("Droid Sans", -9, 0));
			setStyleLibelleSurvol(0,creerPolice("Droid Sans", -9, 0));
			setStyleLibelleEnfonce(0,creerPolice("Droid Sans", -9, 0));
			setStyleCadreRepos(2,0xcecece,0x191919,0,4,4);
			setStyleCadreSurvol(2,0xcecece,0x191919,0,4,4);
			setStyleCadreEnfonce(2,0xcecece,0x191919,0,4,4);
			setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1}, 10,10,6,9);
			setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Inventaire\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10",1,0,1,1);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

		/**
		 * Captures a barcode, copies it into the entry field and hands over to the search button's
		 * click code, so the non-zero test and the lookup happen there.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			WDObjet MonCodeBarres = WDVarNonAllouee.ref;
			// The local starts as WDVarNonAllouee.ref and is replaced here by an instance wrapping
			// a new WDCodeBarres, which then receives the capture result.
			MonCodeBarres =new WDInstance(new WDCodeBarres());
			MonCodeBarres.setValeur(WDAPICodeBarres.cbCapture(3));
			// ErreurDetectee is shared framework state, so it is read right after cbCapture to
			// report on that capture.
			if(WDObjet.ErreurDetectee.opEgal(false))
			{
				// The raw value property is copied, so the field holds the captured content before
				// the search button reads it.
				mWD_SAI_CodeBarres.setValeur(MonCodeBarres.getProp(EWDPropriete.PROP_VALEURBRUTE));
				// runs the click code of the search button
				WDAPIVM.executeTraitement(mWD_BTN_Rechercher,WDAPIVM.TRAITEMENT_CLIC);
			}
			else
			{
				// On a failed capture the field keeps its earlier value and no lookup runs.
				WDAPIDialogue.erreur("Une erreur est survenue pendant le scan du code-barres");
			}
		}

	}

	/**
	 * Only constructs the controls; the window's initialiserObjet configures them, so this must
	 * run first or those calls would hit null references.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_SAI_CodeBarres = new GWDSAI_CodeBarres();
		mWD_BTN_Rechercher = new GWDBTN_Rechercher();
		mWD_ZR_Produits = new GWDZR_Produits();
		mWD_BTN_Scanner = new GWDBTN_Scanner();
	}

	/**
	 * Sets the window's own properties, then initializes each control and registers it under its
	 * name, field first and scanner last.
	 */
	@Override
	public void initialiserObjet()
	{
		setQuid(2779404363930397119L);
		setChecksum("773778563");
		setNom("FEN_Principale");
		setType(1);
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(0x191919);
		setPositionInitiale(0,0);
		setTailleInitiale(320,483);
		setTitre("Android Inventaire");
		setTailleMin(-1,-1);
		setTailleMax(20000,20000);
		setVisibleInitial(true);
		setPersistant(false);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond("",4,0,1);
		// The window's activerEcoute below is empty, so the window itself enables no listener.
		activerEcoute();
		mWD_SAI_CodeBarres.initialiserObjet();
		ajouter("SAI_CodeBarres",mWD_SAI_CodeBarres);
		mWD_BTN_Rechercher.initialiserObjet();
		ajouter("BTN_Rechercher",mWD_BTN_Rechercher);
		mWD_ZR_Produits.initialiserObjet();
		ajouter("ZR_Produits",mWD_ZR_Produits);
		mWD_BTN_Scanner.initialiserObjet();
		ajouter("BTN_Scanner",mWD_BTN_Scanner);
		terminerInitialisation();
	}

	@Override
	public void activerEcoute()
	{
	}

	/**
	 * Looks up a code typed or scanned by the user. initExecProcLocale and finExecProcLocale
	 * bracket the body, and the finally block ensures the second runs even if a call throws.
	 */
	public void fWD_inventorier(final WDObjet PN_Code)
	{
		initExecProcLocale("Inventorier");
		WDObjet vWD_IndiceEnregistrement = new WDEntier();
		try
		{
			// zoneRepeteeCherche looks for PN_Code's string among the ATT_Code values and returns
			// a row index; for example, a code present in the fourth displayed row yields that
			// row's index, and an absent code yields -1.
			vWD_IndiceEnregistrement.setValeur(WDAPIZoneRepetee.zoneRepeteeCherche(mWD_ZR_Produits.mWD_ATT_Code,PN_Code.getString()));
			// -1: code not found in the looper
			if(vWD_IndiceEnregistrement.opDiff(-1))
			{
				// Reads the first produit record whose codebarre equals PN_Code, so the file is
				// positioned on the found product before the quantity window opens.
				WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("produit"),WDAPIHF.getRubriqueSansCasseNiAccent("codebarre"),PN_Code);
				WDAPIFenetre.ouvreFille(GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Quantite);
			}
			else
			{
				// Builds the prompt by putting the code in place of %1, then adds CRLF and the
				// question; for code 42 the first line reads "Le code 42 n'est pas un code produit
				// référencé.". A "No" answer ends the lookup with nothing opened.
				if(WDAPIDialogue.ouiNon(WDAPIChaine.chaineConstruit(new WDChaineU("Le code %1 n\'est pas un code produit référencé."), new String[]{PN_Code.getString()}).opPlus("\r\n").opPlus(" Souhaitez-vous ajouter ce produit dans la base ?").getString()).getBoolean())
				{
					// The code is passed as the creation window's parameter, so the new product
					// can start from the scanned or typed value.
					WDAPIFenetre.ouvreFille(GWDPAndroid_Inventaire.ms_Project.mWD_FEN_CreeFicheProduit, new WDObjet[]{PN_Code});
				}
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}

	/**
	 * Window style flags: maximized, with title and system bars, without automatic scrollbars and
	 * without an action bar.
	 */
	@Override
	public boolean isMaximisee()
	{
		return true;
	}

	@Override
	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	@Override
	public boolean isAvecBarreSysteme()
	{
		return true;
	}

	@Override
	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	@Override
	public boolean isAvecActionBar()
	{
		return false;
	}

	/**
	 * The returned template name matches the template named in the image paths used by the
	 * controls' 9-image backgrounds.
	 */
	@Override
	public String getNomGabarit()
	{
		return "150 ActivAndroid 2";
	}


	/**
	 * Activity that gives the framework the window to show; getFenetre returns the FEN_Principale
	 * instance held by the project's ms_Project object, not a new window.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Principale;
		}

	}

}
