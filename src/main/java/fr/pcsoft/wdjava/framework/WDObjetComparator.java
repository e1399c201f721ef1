/*
 * Compares two WDObjet values with their opEgal and opSup operators. It returns 0 when they are
 * equal and otherwise 1 or -1, according to the ascending flag given at construction.
 */
package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

class WDObjetComparator implements Comparator {
   /**
    * Ordre de tri.
    */
   private boolean ascending = true;

   /**
    * Constructeur.
    * @param _ascending
    */
   public WDObjetComparator(boolean _ascending)
   {
      this.ascending = _ascending;
   }

   @Override
   public int compare(Object _o1, Object _o2)
   {
      // Example: ascending with 4 against 7 is neither equal nor greater, so the result becomes
      // -1; descending it stays 1.
      int _nCompare = 1;
      WDObjet wdobj1 = (WDObjet) _o1;
      WDObjet wdobj2 = (WDObjet) _o2;

      if (wdobj1.opEgal(wdobj2))
         _nCompare = 0;
      else if (wdobj1.opSup(wdobj2)) {
         if (!ascending)
            _nCompare = -1;
      }
      else {
         if (ascending)
            _nCompare = -1;
      }
      return _nCompare;
   }

}
