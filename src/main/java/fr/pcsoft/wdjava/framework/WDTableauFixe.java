/*
 * Builds a fixed-size, possibly multidimensional array and refuses every operation that would
 * change its size or order. The private constructor fills one level. When more than one dimension
 * remains, it creates a nested WDTableauFixe per slot, one level deeper; otherwise it allocates
 * the leaf objects through WDObjetAllocator. The public constructors only supply the element type
 * and an optional allocator. The add, insert, delete, sort, search, string and copy overrides
 * raise a combined error from messages 0 and 1, resizing raises message 2, and isNull raises
 * message 3.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.allocation.WDObjetAllocator;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Cette classe permet de travailler sur le tableau à taille fixe.
 */
public class WDTableauFixe extends WDTableau {
   /**
    * Five message keys decoded at class load; index 4 is used when building the array runs out of
    * memory.
    */
   private static final String[] messages = {unscramble(toXorChars("")), unscramble(toXorChars("")),
         unscramble(toXorChars("")), unscramble(toXorChars("")),
         unscramble(toXorChars(""))};

   /**
    * Constructeur à partir d'un allocateur.
    * @param _dimension
    * @param _aDimensionTableau
    * @param _depth
    * @param _allocateur
    */
   public WDTableauFixe(int _dimension, int[] _aDimensionTableau, int _depth, IWDAllocateur _allocateur)
   {
      // The element type is read from the allocator, so the caller does not pass it separately.
      this(_dimension, _aDimensionTableau, _depth, _allocateur.getTypeWL(), _allocateur);
   }

   /**
    * Constructeur.
    * @param _dimension
    *           Nombre de dimension du tableau à créer.
    * @param _aDimensionTableau
    *           dimension de chaque cellule du tableau.
    * @param _depth
    * @param _typevar
    */
   public WDTableauFixe(int _dimension, int[] _aDimensionTableau, int _depth, int _typevar)
   {
      // With a null allocator, null is what WDObjetAllocator receives for every leaf element.
      this(_dimension, _aDimensionTableau, _depth, _typevar, null);
   }

   /**
    * Constructeur.
    * @param _dimension
    *           Nombre de dimension du tableau à créer.
    * @param _aDimensionTableau
    *           dimension de chaque cellule du tableau.
    * @param _depth
    * @param _typevar
    * @param _allocateur
    */
   private WDTableauFixe(int _dimension, int[] _aDimensionTableau, int _depth, int _typevar, IWDAllocateur _allocateur)
   {
      super();
      elementType = _typevar;
      allocator = _allocateur;

      // nbDimension counts every entry of the size array, not the remaining _dimension, so each
      // level of the tree holds the same total.
      nbDimension = _aDimensionTableau.length;
      // depth is one more than the index of the size this level uses: the top level, built with
      // _depth 0, reads _aDimensionTableau[0] and gets depth 1.
      depth = _depth + 1;
      dimensionSizes = _aDimensionTableau;
      int dim = _depth;

      // The column count is always the second size, the same at every level; a one-dimensional
      // array keeps the inherited value.
      if (nbDimension > 1)
         nbColumns = _aDimensionTableau[1];

      // Example: sizes {3, 4} with _dimension 2 and _depth 0 give 3 sub-tables, each built with
      // _dimension 1 and _depth 1 and holding 4 leaf values, 12 objects in all.
      nbElements = _aDimensionTableau[dim];
      try {
         /*
          * Si la dimension est supérieur à 1 cela veut dire que ce n'est pas le dernier niveau du tableau
          */
         if (_dimension > 1) {
            // Inner levels hold only sub-tables with values set to null, and leaves hold only
            // values with subTables set to null, so code reading either field must know which kind
            // of level it is on.
            subTables = new WDTableauFixe[_aDimensionTableau[dim]];
            for (int i = 0; i < subTables.length; i++) {
               subTables[i] = new WDTableauFixe(_dimension - 1, _aDimensionTableau, dim + 1, _typevar, allocator);
            }
            values = null;
         }
         else {
            subTables = null;
            values = new WDObjet[_aDimensionTableau[dim]];
            for (int i = 0; i < values.length; i++) {
               // Each slot gets its own object, created with this array's element type and the
               // shared allocator.
               values[i] = WDObjetAllocator.creerObjet(_typevar, allocator);
            }
         }
      }
      catch (OutOfMemoryError e) {
         // An OutOfMemoryError while building this level is reported through message 4 instead of
         // escaping as an Error.
         WDErreurManager.declencherErreur(WDMSG.getMessage(messages[4]));
      }
      allocated = true;
   }

   /**
    * Per-position XOR with this class's five keys; the given array is rewritten in place.
    */
   private static String unscramble(char[] cypherChars)
   {
      for (int i = 0, e = cypherChars.length; e > i; ++i) {
         char cypherChar = cypherChars[i];
         int cipherKey = 0;
         switch (i % 5) {
            case 0:
               cipherKey = 127;
               break;
            case 1:
               cipherKey = 15;
               break;
            case 2:
               cipherKey = 114;
               break;
            case 3:
               cipherKey = 68;
               break;
            default:
               cipherKey = 87;
         }
         cypherChars[i] = (char) (cipherKey ^ cypherChar);
      }
      return new String(cypherChars).intern();
   }

   /**
    * Only a one-char input is changed, by XOR with 87.
    */
   private static char[] toXorChars(String clearText)
   {
      char[] cypherChars = clearText.toCharArray();
      if (cypherChars.length == 1) {
         cypherChars[0] ^= 87;
      }
      return cypherChars;
   }

   @Override
   public int ajouterElement(WDObjet _value)
   {
      // Message 0 is formatted with an empty argument and followed on a new line by message 1. The
      // -1 is returned only if declencherErreur returns.
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
      return -1;
   }

   @Override
   public void copierTableau(WDTableauCopyTarget _source)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
   }

   @Override
   public boolean estDynamique()
   {
      // Always false; isTableauFixe below always reports true.
      return false;
   }

   @Override
   public void depuisChaine(String _chaine, String _sep1, String _sep2)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
   }

   @Override
   public int insererElement(WDObjet _value, int _position)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
      return -1;
   }

   @Override
   public boolean isNull()
   {
      // A fixed array is not tested for null here: the call raises message 3, formatted with this
      // array's type name.
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[3], getNomType()));
      return false;
   }

   @Override
   public boolean isTableauFixe()
   {
      return true;
   }

   @Override
   public int recherche(WDObjet[] _searchElements, WDObjet _elementToSearch, int _searchType, int _startPos, int _column)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
      return -1;
   }

   @Override
   public int rechercheDichotomique(WDObjet[] _searchElements, WDObjet _elementToSearch, int _column)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
      return -1;
   }

   @Override
   public int rechercheDichotomiqueClasse(WDObjet[] _searchElements, WDObjet[] _valuesToSearch, String[] _membersName)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
      return -1;
   }

   @Override
   public int rechercheMultiColonne(WDObjet[] _searchElements, WDObjet[] _valuesToSearch, int _searchType,
         int _startPos, int[] _aColsToMatch)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
      return -1;
   }

   @Override
   public int rechercheTableauClasse(WDObjet[] _aTableauToSearch, String[] _aChampToSearch, WDObjet[] _aSearchElements,
         int _searchType, int _startPos)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
      return -1;
   }

   @Override
   public void redimensionner(int[] _aDimensionTableau, int _dimension)
   {
      // Resizing has its own message, 2, instead of the combined error used by the other refused
      // operations.
      WDErreurManager.declencherErreur(WDMSG.getMessage(messages[2]));
   }

   @Override
   public void supprimerElement(int _position)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
   }

   @Override
   public void supprimerTout()
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
   }

   @Override
   public void trier(boolean _asc)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
   }

   @Override
   public void trierColonne(int _colToSort, boolean _asc)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
   }

   @Override
   public void trierColonnes(int[] _colList)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
   }

   @Override
   public void trierTableauAvecCallback(WDCallback _wdCallback)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
   }

   @Override
   public void trierTableauClasse(String _aChampToSort)
   {
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
   }

   @Override
   protected boolean verifCompatAffectation(WDTableau _tableau)
   {
      // Assignment is accepted only from another WDTableauFixe; any other WDTableau fails this
      // test.
      return _tableau instanceof WDTableauFixe;
   }

   @Override
   public void versChaine(StringBuffer _sb, String _sep1, String _sep2)
   {
      // Converting to a string is refused with the same combined error as parsing in depuisChaine.
      WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], "") + "\n" + WDMSG.getMessage(messages[1]));
   }
}
