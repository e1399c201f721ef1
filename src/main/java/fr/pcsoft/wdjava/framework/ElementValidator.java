/*
 * Checks the preconditions of a Parcours walk over a WDTableau before the walk runs. It adds two
 * array-specific checks to the parent's checks of source and loop variable. The loop variable's
 * type must match the array's element type, and the array must be allocated. Each failed check
 * reports through WDErreurManager using a key from the static messages table, and the first is
 * formatted with the element type's name.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.pourtout.parcours.Parcours;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

class ElementValidator extends Parcours
{
   /**
    * Two message keys, each decoded once at class load: index 0 is for a type mismatch and index 1
    * for an unallocated array.
    */
   private static final String[] messages = {
       unscramble(toXorChars("")), unscramble(toXorChars(""))
   };
   
   /**
    * The array being walked, kept so the overridden checks can read its element type and its
    * allocation state.
    */
   final WDTableau tableau;

   ElementValidator(final WDTableau _tableau, final fr.pcsoft.wdjava.framework.portee.Portee _source, final WDObjet _variable, final WDObjet _compteur, final WDObjet _cle, final boolean _inverse, final boolean _incrementation)
   {
      super(_source, _variable, _compteur, _cle, _inverse, _incrementation);
      tableau = _tableau;

   }

   /**
    * Same per-position XOR as the other comparators, but with this class's own keys of 44, 51,
    * 123, 115 and 114 by index mod 5.
    */
   private static String unscramble(char[] cypherChars)
   {
      for (int i = 0, e = cypherChars.length; e > i; ++i) {
         char cypherChar = cypherChars[i];
         int cipherKey = 0;
         switch (i % 5) {
            case 0:
               cipherKey = 44;
               break;
            case 1:
               cipherKey = 51;
               break;
            case 2:
               cipherKey = 123;
               break;
            case 3:
               cipherKey = 115;
               break;
            default:
               cipherKey = 114;
         }
         cypherChars[i] = (char) (cipherKey ^ cypherChar);
      }
      return new String(cypherChars).intern();
   }

   /**
    * Only a one-char input is changed, by XOR with 114.
    */
   private static char[] toXorChars(String clearText)
   {
      char[] cypherChars = clearText.toCharArray();
      if (cypherChars.length == 1) {
         cypherChars[0] ^= 114;
      }
      return cypherChars;
   }

   @Override
   protected void verifierVariable()
   {
      super.verifierVariable();

      // Le type de la variable doit correspondre au type des éléments du tableau
      if (tableau.getTypeElement() != variable.getTypeVar())
         WDErreurManager.declencherErreur(WDMSG.formaterMessage(messages[0], fr.pcsoft.wdjava.framework.types.TypeUtils.getNomType(tableau.getTypeElement())));


   }

   @Override
   protected void verifierSource()
   {
      // The parent's source checks run first, and the allocation test is added after them.
      super.verifierSource();

      if (!tableau.isAlloue()) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(messages[1]));
      }

   }
}
