package com.fendenex.android_inventaire.wdgen;

import fr.pcsoft.wdandroid.WDAbstractLanceur;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDChaineU;

public class GWDPAndroid_Inventaire extends fr.pcsoft.wdjava.framework.projet.WDProjet 
{
   // instance du projet
   public static GWDPAndroid_Inventaire ms_Project = new GWDPAndroid_Inventaire();

   static
   {
      ms_Project.setLangueProjet(new int[]{1},new int[]{0},1);
      ms_Project.setNomAnalyseProjet("android_inventaire");
      ms_Project.setModeGestionFichier(true);
      ms_Project.setCreationAutomatiqueFichierDonnees(false);
      ms_Project.setNomCollectionProcedure(new String[]{
      });

   }

   public GWDFFEN_Principale mWD_FEN_Principale;
   public GWDFFEN_Quantite mWD_FEN_Quantite;
   public GWDFFEN_CreeFicheProduit mWD_FEN_CreeFicheProduit;

   /**
    * Instancie les fenêtres du projet et déclare les fichiers associés.
    * 
    */
   public GWDPAndroid_Inventaire()
   {
      mWD_FEN_Principale = new GWDFFEN_Principale();
      mWD_FEN_Quantite = new GWDFFEN_Quantite();
      mWD_FEN_CreeFicheProduit = new GWDFFEN_CreeFicheProduit();
      ajouterFenetre("FEN_Principale",mWD_FEN_Principale);
      ajouterFenetre("FEN_Quantité",mWD_FEN_Quantite);
      ajouterFenetre("FEN_CreeFicheProduit",mWD_FEN_CreeFicheProduit);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_PICT_DELETE_16_5.GIF?E5",com.fendenex.android_inventaire.R.drawable.activandroid_2_pict_delete_16_5_14_selector);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_SELECT.GIF?E5_3NP_4_4_4_4",com.fendenex.android_inventaire.R.drawable.activandroid_2_select_13_np3_4_4_4_4_selector);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_ROLLOVER.GIF",com.fendenex.android_inventaire.R.drawable.activandroid_2_rollover_12);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_PICT_SEARCH_16_5.GIF?E5",com.fendenex.android_inventaire.R.drawable.activandroid_2_pict_search_16_5_11_selector);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_BREAK.GIF",com.fendenex.android_inventaire.R.drawable.activandroid_2_break_10);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\IMAGE_DÉFAUT.GIF",com.fendenex.android_inventaire.R.drawable.image_defaut_9);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_PICT_PRINT_16_5.GIF?E5",com.fendenex.android_inventaire.R.drawable.activandroid_2_pict_print_16_5_8_selector);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_PICT_OK_16_5.GIF?E5",com.fendenex.android_inventaire.R.drawable.activandroid_2_pict_ok_16_5_7_selector);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_PICT_CANCEL_16_5.GIF?E5",com.fendenex.android_inventaire.R.drawable.activandroid_2_pict_cancel_16_5_6_selector);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_EDT.PNG?E5_3NP_10_10_10_10",com.fendenex.android_inventaire.R.drawable.activandroid_2_edt_5_np3_10_10_10_10_selector);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_BTN_STD.PNG?E5_3NP_9_6_10_10",com.fendenex.android_inventaire.R.drawable.activandroid_2_btn_std_4_np3_9_6_10_10_selector);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\ACTIVANDROID 2_BTN_BRW.PNG?E5_3NP_9_6_10_10",com.fendenex.android_inventaire.R.drawable.activandroid_2_btn_brw_3_np3_9_6_10_10_selector);
      ajouterFichierAssocie("AndroidInventaire.db",com.fendenex.android_inventaire.R.raw.androidinventaire_2);
      ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID INVENTAIRE\\PLUS.GIF?E5",com.fendenex.android_inventaire.R.drawable.plus_15_selector);
   }

   /**
    * Accesseur sur la fenêtre mWD_FEN_Principale. <BR>
    * @return Fenetre : Fenêtre mWD_FEN_Principale.
    * @see com.fendenex.android_inventaire.wdgen.GWDFFEN_Principale
    */
   public GWDFFEN_Principale getFEN_Principale()
   {
      mWD_FEN_Principale.verifierOuverte();
      return mWD_FEN_Principale;
   }

   /**
    * Accesseur sur la fenêtre mWD_FEN_Quantite. <BR>
    * @return Fenetre : Fenêtre mWD_FEN_Quantite.
    * @see com.fendenex.android_inventaire.wdgen.GWDFFEN_Quantite
    */
   public GWDFFEN_Quantite getFEN_Quantite()
   {
      mWD_FEN_Quantite.verifierOuverte();
      return mWD_FEN_Quantite;
   }

   /**
    * Accesseur sur la fenêtre mWD_FEN_CreeFicheProduit. <BR>
    * @return Fenetre : Fenêtre mWD_FEN_CreeFicheProduit.
    * @see com.fendenex.android_inventaire.wdgen.GWDFFEN_CreeFicheProduit
    */
   public GWDFFEN_CreeFicheProduit getFEN_CreeFicheProduit()
   {
      mWD_FEN_CreeFicheProduit.verifierOuverte();
      return mWD_FEN_CreeFicheProduit;
   }


   /**
    * Initialisation du projet.
    * 
    */
   public void initProjet()
   {
      if(WDAPIVM.enModeEmulateurAndroid().opEgal(false)&WDAPIVM.enModeSimulateurAndroid().opEgal(false))
      {
         fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier.fExtraitRessource("AndroidInventaire.db",fr.pcsoft.wdjava.api.WDVM.WDAPIChaine.completeRep(fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier.fRepDonnees().getString()).opPlus("AndroidInventaire.db").getString());
      }
      // Description de la connexion
      fr.pcsoft.wdjava.api.WDHF.WDAPIHF.hDecritConnexion("MaConnexion_SQLite","","","AndroidInventaire.db","","WinDevSQLite",3);
      fr.pcsoft.wdjava.api.WDHF.WDAPIHF.hChangeConnexion(new WDChaineU("*"),new WDChaineU("MaConnexion_SQLite"));
      fr.pcsoft.wdjava.api.WDHF.WDAPIHF.hCreationSiInexistant(new WDChaineU("*"));
   }

   /**
    * Retourne la version de l'application.
    * 
    * @return La version de l'application.
    */
   public String getVersionApplication()
   {
      return "";
   }

   /**
    * Retourne le nom de l'application.
    * 
    * @return Le nom de l'application.
    */
   public String getNomApplication()
   {
      return "Android Inventaire";
   }

   /**
    * Indique si l'application est en mode ANSI.
    * 
    * @return true si l'application est en mode ANSI.
    */
   public boolean isModeAnsi()
   {
      return false;
   }

   /**
    * Retourne le package racine du projet.
    * 
    * @return Le package racine du projet.
    */
   public String getPackageRacine()
   {
      return "com.fendenex.android_inventaire";
   }

   /**
    * Retourne l'identifiant de l'icône de l'application.
    * 
    * @return l'identifiant de l'icône de l'application.
    */
   public int getIdIconeApplication()
   {
      return com.fendenex.android_inventaire.R.drawable.i_c_o_n_e________1;
   }

   // Dimensions et résolution de l'écran cible ; 0 pour toute autre information
   public int getInfoPlateforme(fr.pcsoft.wdjava.framework.projet.EWDInfoPlateforme info)
   {
      int result = 0;
      switch(info) {
         case DPI_ECRAN :{
            result = 240;
            break;
         }
         case LARGEUR_ECRAN :{
            result = 320;
            break;
         }
         case HAUTEUR_ECRAN :{
            result = 533;
            break;
         }
         case HAUTEUR_BARRE_TITRE :{
            result = 25;
            break;
         }
         case HAUTEUR_ACTION_BAR :{
            result = 48;
            break;
         }
         case HAUTEUR_BARRE_BAS :{
            result = 0;
            break;
         }
         case HAUTEUR_BARRE_SYSTEME :{
            result = 25;
            break;
         }
      }
      return result;
   }

   public String getFormatMasqueDate()
   {
      return "";
   }

   /**
    * Retourne la liste des jours de la semaine.
    * 
    * @return la liste des jours de la semaine
    */
   public String getJourSemaine()
   {
      return "Lundi;Mardi;Mercredi;Jeudi;Vendredi;Samedi;Dimanche";
   }

   /**
    * Retourne la liste des mois de l'année.
    * 
    * @return la liste des mois de l'année.
    */
   public String getMoisAnnee()
   {
      return "Janvier;Février;Mars;Avril;Mai;Juin;Juillet;Août;Septembre;Octobre;Novembre;Décembre";
   }

   /**
    * Initialisation du projet.
    * 
    * @param asArgumentLigneCommande arguments de la ligne de commande
    */
   protected static void GWDPAndroid_Inventaire_InitProjet(String[] asArgumentLigneCommande)
   {
      ms_Project.initialiserProjet("Android Inventaire","Application Android",asArgumentLigneCommande);
   }

   /**
    * Destruction du projet.
    */
   protected static void GWDPAndroid_Inventaire_TermineProjet()
   {
      ms_Project = null;
   }

   /**
    * Point d'entrée de l'application.
    * 
    * @param asArgumentLigneCommande arguments de la ligne de commande
    */
   public static void main(String[] asArgumentLigneCommande)
   {
      GWDPAndroid_Inventaire_InitProjet(asArgumentLigneCommande);
      ms_Project.lancerProjet("FEN_Principale");
   }

   /**
    * Lanceur du projet.
    */
   public static class WDLanceur extends WDAbstractLanceur
   {
      public void main()
      {
         GWDPAndroid_Inventaire.main(new String[]{});
      }
   }

}
