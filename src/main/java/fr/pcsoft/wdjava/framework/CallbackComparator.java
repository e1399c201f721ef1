/*
 * Sorts pairs of WDObjet values by passing both to a WDCallback procedure and reading the integer
 * it returns as the comparison result. compare() casts both arguments, calls
 * executerProcedureCallback with them in that order, and converts the returned object with
 * getInt(). An IllegalArgumentException from the callback is passed to WDErreurManager. Any other
 * exception makes the pair count as equal. A null result raises the error built from the static
 * message key.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Comparator;

class CallbackComparator implements Comparator {
   /**
    * Built once when the class loads by running toXorChars and then unscramble, and used only as
    * the WDMSG key when the callback returns nothing.
    */
   private static final String message = unscramble(toXorChars(""));
   private final WDCallback callback;

   public CallbackComparator(WDCallback _callback)
   {
      this.callback = _callback;
   }

   /**
    * Rewrites each char in place by XORing it with a key picked by its index mod 5, so index 0
    * uses 20 and index 6 uses 47, then returns the interned string. The input array itself is
    * modified.
    */
   private static String unscramble(char[] cypherChars)
   {
      for (int i = 0, e = cypherChars.length; e > i; ++i) {
         char cypherChar = cypherChars[i];
         int cipherKey = 0;
         switch (i % 5) {
            case 0:
               cipherKey = 20;
               break;
            case 1:
               cipherKey = 47;
               break;
            case 2:
               cipherKey = 93;
               break;
            case 3:
               cipherKey = 62;
               break;
            default:
               cipherKey = 48;
         }
         cypherChars[i] = (char) (cipherKey ^ cypherChar);
      }
      return new String(cypherChars).intern();
   }

   /**
    * Only an array of exactly one char is changed here, by XOR with 48; empty or longer inputs
    * come back as toCharArray produced them.
    */
   private static char[] toXorChars(String clearText)
   {
      char[] cypherChars = clearText.toCharArray();
      if (cypherChars.length == 1) {
         cypherChars[0] ^= 48;
      }
      return cypherChars;
   }

   @Override
   public int compare(Object _o1, Object _o2)
   {
      WDObjet x = (WDObjet) _o1, y = (WDObjet) _o2;
      WDObjet res = null;
      try {
         res = (WDObjet) callback.executerProcedureCallback(new WDObjet[] { x, y },
               1);
      }
      catch (IllegalArgumentException e) {
         WDErreurManager.declencherErreur(e.getMessage());
      }
      catch (Exception e) {
         // On ne remonte pas l'erreur
         return 0;
      }

      if (res == null) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(message));
      }
      // The sign of the callback's integer decides the order: negative puts _o1 first, positive
      // puts _o2 first, and zero treats them as equal.
      return res.getInt();
   }
}
