package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDSerie;
import fr.pcsoft.wdjava.framework.WDTypeComplexe;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.FichierHF;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.serialisation.ReferenceTable;
import fr.pcsoft.wdjava.framework.serialisation.XMLSerialisable;
import fr.pcsoft.wdjava.framework.serialisation.XMLSerializer;
import fr.pcsoft.wdjava.framework.types.TypeUtils;
import fr.pcsoft.wdjava.framework.util.StringFormatter;
import fr.pcsoft.wdjava.framework.xml.XMLException;
import fr.pcsoft.wdjava.framework.xml.reader.XMLReader;

import org.w3c.dom.Node;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Classe de base de toutes les classes et structures. <br>
 * Contient l'exécution p-code et les opérations sur les membres.
 */
public abstract class WDClasse extends WDTypeComplexe implements XMLSerialisable, IClasse {
    private static final String[] encodedStrings = {
            xorDecodeChars(toCharArrayForDecode("")),
            xorDecodeChars(toCharArrayForDecode("")),
            xorDecodeChars(toCharArrayForDecode("")),
            xorDecodeChars(toCharArrayForDecode("")),
            xorDecodeChars(toCharArrayForDecode("")),
            xorDecodeChars(toCharArrayForDecode("")),
            xorDecodeChars(toCharArrayForDecode("")),
            xorDecodeChars(toCharArrayForDecode(""))
    };

    public static class Membre {
        /**
         * Nom du membre.
         */
        public String m_strNomMembre = "";
        /**
         * Référence sur la variable membre.
         */
        public WDObjet m_refMembre = null;
        /**
         * Détermine si le membre est un membre statique.
         */
        public boolean m_bStatique = false;

        protected void action() {

        }
    }

    // Décode une chaîne masquée par un XOR à clé cyclique de 5 valeurs
    private static String xorDecodeChars(char[] arr) {
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 103;
                    break;
            }
            arr[i] = (char) (arr[i] ^ key);
        }
        return new String(arr).intern();
    }

    private static char[] toCharArrayForDecode(String str) {
        char[] arr = str.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 0x67);
        }
        return arr;
    }

    /**
     * Libère la ressource attachée à l'objet (s'il y a lieu).
     */
    @Override
    public void release() {
    }

    /**
     * Représente le type de l'objet.
     */
    @Override
    public int getTypeVar() {
        return TypeUtils.TYPE_CLASSE;
    }

    /**
     * Indique si l'expression est évaluable.
     */
    @Override
    protected boolean isEvaluable() {
        return false;
    }

    /*
     * Créateur par recopie. Parcours les membres et utilise la fonction de
     * recopie associé
     */
    @Override
    public WDObjet getClone() {
        // Appel du créateur par recopie par défaut
        // -> Utilise la méthode getClone() sur tous les objets conteneur

        WDObjet objClone = super.getClone();

        // Et duplique les membres

        forEachMembre(false, new MembreCloneAction(this, objClone));

        return objClone;
    }

    @Override
    public WDObjet getElement(String strNomElement) {
        return getMembre(strNomElement);
    }

    @Override
    public WDObjet getValeur() {
        return this;
    }

    @Override
    public String membresVersChaine(String separateur) {
        StringBuffer strb = new StringBuffer();
        final int[] iIndice = new int[1];
        forEachMembre(false, new MembreChaineAction(this, iIndice, strb, separateur));
        return strb.toString();
    }

    @Override
    public void chaineVersMembre(String[] tabChaine) {
        final int nbMembre = tabChaine.length;
        int i;
        Membre membre = new Membre();
        for (i = 0; i < nbMembre; i++) {
            if (!getMembreByIndex(i, membre)) {
                if (membre.m_refMembre != null) {
                    // affectation des dernières valeurs possibles si il y a
                    // trop de données à récupérer
                    StringBuffer sb = new StringBuffer(tabChaine[i]);
                    for (int j = i + 1; j < tabChaine.length; j++) {
                        sb.append(tabChaine[j]);
                    }

                    membre.m_refMembre.setValeur(membre.m_refMembre.opPlus(sb.toString()));
                }
                break;
            }

            membre.m_refMembre.setValeur(tabChaine[i]);
        }
    }

    @Override
    public WDObjet get(String strNomPropriete) {
        return getMembre(strNomPropriete);
    }

    /**
     * Recherche le membre indiqué par la chaine strNomPropriete.
     *
     * @param strNomPropriete
     *            Le nom de la propriété recherchée.
     * @return le membre trouvé, <code>null</code> sinon.
     */
    private WDObjet findMembre(String strNomPropriete) {
        strNomPropriete = strNomPropriete.toLowerCase();
        strNomPropriete = StringFormatter.normalize(strNomPropriete);
        return getMembreByName(strNomPropriete);
    }

    protected WDObjet getMembreByName(String strNomPropriete) {
        return null;
    }

    @Override
    public int getSizeOf() {
        // Parcours tous les membres, et récupère les tailles (utilise la
        // méthode référencée dans le Membre)

        int[] tabSize = new int[1];

        forEachMembre(false, new MembreSizeAction(this, tabSize));

        return tabSize[0];

    }

    @Override
    public WDObjet getMembre(String strNomPropriete) {
        WDObjet resultat = findMembre(strNomPropriete);
        if (resultat == null) {
            WDErreurManager.raiseErrors(new String[] {
                    WDMSG.formatMessage(encodedStrings[4],
                            WDClassUtils.getObjectClassName(this), strNomPropriete) });
        }
        return resultat;
    }

    /**
     * Fonction de récupération du membre en fonction de son indice.
     *
     * @param iIndexProprieteMembre
     *            indice a utiliser pour récupérer l'acces.
     * @param membre
     *            Structure stockant les informations du membre a récupérer. (en
     *            entrée / sortie).
     * @return boolean Vrai si le membre a été trouvé, faux sinon.
     */
    protected boolean getMembreByIndex(int iIndexProprieteMembre, Membre membre) {
        return false;
    }

    /**
     * Fonction qui parcourt tous les membres, et qui appelle une action sur le
     * membre
     *
     * @param boolStatiqueInclus
     *            inclut les membres statiques
     * @param membre
     *            action appelée pour chaque membre
     */
    private void forEachMembre(boolean boolStatiqueInclus, Membre membre) {
        int idx = 0;
        while (true) {
            if (!getMembreByIndex(idx, membre))
                break;

            if (boolStatiqueInclus || !membre.m_bStatique) {
                membre.action();
            }

            ++idx;
        }
    }

    @Override
    public void serialiser_XML(XMLSerializer gestionnaireSerialisation) throws IOException {

        String chNomDelaClasse = WDClassUtils.getClassName(getClass());

        if (chNomDelaClasse.startsWith(encodedStrings[7])) {
            // Retire le préfixe du nom de la classe
            chNomDelaClasse = chNomDelaClasse.substring(encodedStrings[7].length());
        }

        gestionnaireSerialisation.increaseIndent();

        gestionnaireSerialisation.write(StringFormatter.format(encodedStrings[5], new String[]{chNomDelaClasse, gestionnaireSerialisation.getIdentifier(this, false)}));

        gestionnaireSerialisation.increaseIndent();

        final IOException[] ioErreur = new IOException[1];
        forEachMembre(false, new MembreSerialiserAction(this, gestionnaireSerialisation, ioErreur));

        if (ioErreur[0] != null) {
            throw ioErreur[0];
        }

        gestionnaireSerialisation.decreaseIndent();

        gestionnaireSerialisation.write(StringFormatter.format(encodedStrings[6], new String[]{chNomDelaClasse}));

        gestionnaireSerialisation.decreaseIndent();
    }

    @Override
    public void deserialiser_XML(ReferenceTable reference,
                                 XMLReader iLecteurXML) throws WDException {
        String strNom = WDClassUtils.getObjectClassName(this);
        try {
            // On est normalement sur la balise correspondant à la classe
            if (!iLecteurXML.getNodeName().equals(strNom)) {
                throw new WDException(WDMSG.getMessage(encodedStrings[0]));
            }

            // Positionne sur le premier élément de la classe
            if (!iLecteurXML.moveToFirstChild()) {
                return;
            }

            int typeTag = 0;
            String strTag = null;
            VariableDynamique variableDynamique;

            do {
                typeTag = iLecteurXML.getNodeType();
                switch (typeTag) {
                    case Node.ELEMENT_NODE:
                        try {
                            strTag = iLecteurXML.getNodeName();

                            WDObjet memberObj = findMembre(strTag);

                            if (memberObj != null) {
                                variableDynamique = memberObj.checkType(VariableDynamique.class);

                                if (variableDynamique != null) {
                                    if (variableDynamique.isAlloue() == false) {
                                        variableDynamique.allouer();
                                    }

                                    int posOK = iLecteurXML.getPosition();

                                    // Positionnement sur l'attribut de la
                                    // variable dynamique
                                    iLecteurXML
                                            .find(
                                                    encodedStrings[2],
                                                    false,
                                                    2, 16, false, 1);

                                    // Récupère l'identification de la valeur
                                    // de la variable dynamique
                                    if (iLecteurXML.nextAttribute(null)) {
                                        WDObjet wdObjectRef = reference
                                                .getReference(iLecteurXML.getValue());
                                        if (wdObjectRef == null) {
                                            throw new WDException(WDMSG.getMessage(encodedStrings[0]));
                                        }

                                        if (memberObj instanceof WDInstanceDynamique) {
                                            // On a affaire à une Instance
                                            // dynamique
                                            memberObj.setValeur(wdObjectRef);
                                        } else {
                                            // On a affaire à une valeur
                                            // dynamique
                                            Field fld = WDClassUtils
                                                    .findField(
                                                            getClass(),
                                                            encodedStrings[1]
                                                                    + strTag);
                                            if (fld != null) {
                                                fld.set(this,
                                                        wdObjectRef);
                                            }
                                        }
                                    }

                                    // Close element
                                    iLecteurXML.closeElement();
                                    // Retourne à la position dans le flux
                                    // avant le positionnement
                                    iLecteurXML
                                            .setPosition(
                                                    posOK,
                                                    0);

                                    break;
                                }

                                WDObjet obj = memberObj.getValeur();
                                if (obj instanceof XMLSerialisable) {
                                    // Dé-sérialise l'objet contenu dans la
                                    // variable
                                    int posOK = iLecteurXML.getPosition();

                                    ((XMLSerialisable) obj)
                                            .deserialiser_XML(
                                                    reference,
                                                    iLecteurXML);

                                    iLecteurXML
                                            .setPosition(
                                                    posOK,
                                                    0);
                                } else {
                                    // Simple variable
                                    obj.setValeurXMLDeserialisation(iLecteurXML.getValue());
                                }
                            }
                        } catch (Exception t) {
                            WDErreurManager.reportError(t.getMessage(), t.getStackTrace());
                        }
                        break;
                }
            } while (iLecteurXML.moveToNextSibling());

        } catch (XMLException ex) {
            throw new WDException(WDMSG.getMessage(encodedStrings[0]));
        }

    }

    /**
     * Réinitialise tous les membres non statiques.
     */
    @Override
    public void razVariable() {
        forEachMembre(false, new MembreRazAction(this));
    }

    /**
     * Retourne le nom de la classe.
     */
    @Override
    public String getNomType() {
        return WDClassUtils.getObjectClassName(this);
    }

    /*
     * Réalisation des opérations sur les variables membres de la classe
     */
    @Override
    public void setValeur(WDObjet obj) {
        final WDClasse classeSource = obj.checkType(WDClasse.class);
        if ((classeSource != null)
                && (classeSource.getTypeVar() == getTypeVar())
                && getClass().getName().equals(classeSource.getClass().getName())) {

            classeSource.forEachMembre(false, new MembreFieldAction(this));
        } else {
            // Si l'objet source est une série, affecte les valeurs du séries
            // après valeur
            if (obj.isSerie()) {
                final WDObjet[] tabValeurs = ((WDSerie) obj).getTabValeurs();

                final int nbValeurs = tabValeurs.length;
                for (int i = 0; i < nbValeurs; i++) {
                    Membre membre = new Membre();

                    if (!getMembreByIndex(i, membre)) {
                        return;
                    }

                    if (membre.m_refMembre != null) {
                        // Attention à bien appeller setValeur de l'objet
                        // contenu, pas de la variable
                        membre.m_refMembre
                                .setValeur(tabValeurs[i]);
                    }
                }
            } else {
                WDErreurManager.raiseError(WDMSG.getMessage(encodedStrings[3]));
            }
        }

    }

    @Override
    public void binderFichier(FichierHF fichier, boolean boolAvecSousElement) {
        forEachMembre(false, new MembreBinderAction(this, fichier, boolAvecSousElement));
    }

    /**
     * Fonction qui réalise la destruction de l'objet.
     */
    protected void destructeur() {
    }

    @Override
    protected void finalize() throws Throwable {
    }

    /**
     *
     * Cette fonction est déclenchée à l'initialisation de l'instance de la
     * classe. Elle initialise l'exécution des codes propres à la classe en
     * cours. Elle peut être surchargée dans la classe descendante de façon à
     * supprimer du pile d'exécution la séquence ajoutée dans la classe de base.
     */
    protected void initExecConstructeurClasse() {
        WDAppelContexte.getContexte().initPCodeExecConstructeurClasse(WDClassUtils.getObjectClassName(this), this);
    }

    /**
     * Cette fonction est déclenchée à la finalisation de l'instance de la
     * classe. Elle termine l'exécution des codes propres à la classe en cours.
     * Elle peut être surchargée dans la classe descendante de façon à supprimer
     * du pile d'exécution la séquence ajoutée dans la classe de base.
     */
    protected void finExecConstructeurClasse() {
        WDAppelContexte.getContexte().finPCode();
    }

    /**
     *
     * Cette fonction est déclenchée à l'initialisation de l'instance de la
     * classe. Elle initialise l'exécution des codes propres à la classe en
     * cours. Elle peut être surchargée dans la classe descendante de façon à
     * supprimer du pile d'exécution la séquence ajoutée dans la classe de base.
     */
    protected void initExecDestructeurClasse() {
        WDAppelContexte.getContexte().initPCodeExecDestructeurClasse(WDClassUtils.getObjectClassName(this), this);
    }

    /**
     * Cette fonction est déclenchée à la finalisation de l'instance de la
     * classe. Elle termine l'exécution des codes propres à la classe en cours.
     * Elle peut être surchargée dans la classe descendante de façon à supprimer
     * du pile d'exécution la séquence ajoutée dans la classe de base.
     */
    protected void finExecDestructeurClasse() {
        WDAppelContexte.getContexte().finPCode();
    }

    /**
     * Cette fonction est déclenchée à l'initialisation d'une méthode de la
     * classe. Elle ajoute une séquence d'exécution dans le pile d'exécution. ne
     * pas utiliser pour les méthodes membre de la classe de base.
     *
     * @param strNomMethode
     *            : nom de la méthode exécutée.
     */
    protected void initExecMethodeClasse(String strNomMethode) {
        WDAppelContexte.getContexte().initPCodeExecMethodeClasse(strNomMethode, this, WDClassUtils.getClassName(getClass()));
    }

    /**
     * Cette fonction est déclenchée à l'initialisation d'une méthode statique
     * de la classe. Elle ajoute une séquence d'exécution dans le pile
     * d'exécution.
     *
     * @param strNomMethode
     *            : nom de la méthode
     * @param nomClasse
     *            : nom de la classe
     */
    protected static void initExecMethodeStatiqueClasse(String strNomMethode, String nomClasse) {
        WDAppelContexte.getContexte().initPCodeExecMethodeClasse(strNomMethode, null, nomClasse);
    }

    /**
     * Cette fonction est déclenchée à la finalisation d'une méthode de la
     * classe. Elle redescend d'un niveau dans le pile d'exécution.
     */
    protected static void finExecMethodeClasse() {
        WDAppelContexte.getContexte().finPCode();
    }

    /**
     * Cette fonction permet d'appeler de façon dynamique une méthode d'une
     * classe
     *
     * @param strMethodeName
     *            nom de la méthode
     * @param tabParametreMethode
     *            paramètres de la méthode
     * @return le résultat de la méthode
     */
    @Override
    public WDObjet invoquerMethode(String strMethodeName,
                                   WDObjet... tabParametreMethode) {
        return WDClassUtils.invokeMethod(this,
                strMethodeName,
                tabParametreMethode);
    }
}
